/*
 * Recomputes the change due whenever the received-amount text changes and shows it in the dialog,
 * also sending it to CashBoxDisplay when serviceChargeEnabled is set. beforeTextChanged saves the
 * old text and onTextChanged notes whether the inserted character is a space. afterTextChanged
 * then puts the old text back and clicks submit, so a typed space acts as a submit key rather than
 * as input.
 */
package com.ixsalia.pos.industry.table;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.printer.CashBoxDisplay;

/**
 * 实收金额输入变化监听器<br>
 */
class AmountTextWatcher implements TextWatcher {

    final PosPayDialog owner;

    String previousText;

    boolean spaceTyped;

    AmountTextWatcher( PosPayDialog owner ) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged( Editable s ) {
        if( spaceTyped ) {
            // The watcher is detached while restoring the text so that setText does not re-enter
            // this method.
            owner.inputField.removeTextChangedListener(owner.receivedTextWatcher);
            owner.inputField.setText(previousText);
            owner.inputField.addTextChangedListener(owner.receivedTextWatcher);
        }
        // calculate change
        String newInput = owner.inputField.getText().toString().trim();
        try {
            // Blank input counts as 0, so with receivable 25.5 the change is -25.5 before
            // formatting; unparseable text such as "1.2.3" clears the field and leaves the change
            // view as it was.
            double received = newInput != null && !"".equals(newInput) ? Double.parseDouble(newInput) : 0.0;
            double change = received - owner.receivable;
            owner.changeView.setText(""
                    + NumberUtil.formatDecimal(change, PosSettings.decimalPlaces));
            if( owner.serviceChargeEnabled ) {
                CashBoxDisplay cbd = CashBoxDisplay.getInstance(owner.context);
                cbd.printText(cbd.changeCommand, NumberUtil.formatDecimal(change, PosSettings.decimalPlaces));
            }
        } catch(NumberFormatException e) {
            // make the view empty
            owner.inputField.removeTextChangedListener(owner.receivedTextWatcher);
            owner.inputField.setText("");
            owner.inputField.requestFocus();
            owner.inputField.addTextChangedListener(owner.receivedTextWatcher);
        }
        if( spaceTyped ) {
            owner.submitButton.performClick();
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
        if( s.length() > start ) {
            spaceTyped = s.charAt(start) == ' ';
        }
        // A delete key press sets checkFlag before this runs, so a deletion is not taken as a
        // typed space; the flag is reset after every change.
        if( owner.checkFlag ) {
            spaceTyped = false;
        }
        owner.checkFlag = false;
    }
}
