package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.pos.printer.CashBoxDisplay;

class PriceTextWatcher implements TextWatcher {
    PriceTextWatcher(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;
    String lastText;

    boolean enterPressed;

    @Override
    public void afterTextChanged(Editable s) {
        if (this.enterPressed) {
            this.owner.receivedInput
                    .removeTextChangedListener(this.owner.receivedTextWatcher);
            this.owner.receivedInput.setText(this.lastText);
            this.owner.receivedInput
                    .addTextChangedListener(this.owner.receivedTextWatcher);
        }
        String receivedAmountText = this.owner.receivedInput.getText()
                .toString().trim();
        double receivedAmount = 0;
        try {
            if (receivedAmountText == null || "".equals(receivedAmountText)) {
                receivedAmount = 0;
            } else {
                receivedAmount = Double.parseDouble(receivedAmountText);
            }
            double change = receivedAmount - this.owner.receivableAmount;
            this.owner.checkView.setText(new StringBuilder(String
                    .valueOf(NumberUtil.formatDecimal(change,
                            PosSettings.decimalPlaces))).toString());
            if(this.owner.openDrawer) {
                CashBoxDisplay cbd = CashBoxDisplay.getInstance(owner.context);
                cbd.printText(cbd.changeCommand, NumberUtil.formatDecimal(change, PosSettings.decimalPlaces));
            }
        } catch (NumberFormatException e) {
            this.owner.receivedInput
                    .removeTextChangedListener(this.owner.receivedTextWatcher);
            this.owner.receivedInput.setText("");
            this.owner.receivedInput.requestFocus();
            this.owner.receivedInput
                    .addTextChangedListener(this.owner.receivedTextWatcher);
        }
        if (this.enterPressed) {
            this.owner.submitButton.performClick();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        this.lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ( s.length()>start ) {
            this.enterPressed = (s.charAt(start) == ' ');
        }
        if (this.owner.deletePressed) {
            this.enterPressed = false;
        }
        this.owner.deletePressed = false;
    }
}
