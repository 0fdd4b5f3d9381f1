/*
 * Recomputes the change shown on the pay dialog from the received and receivable fields and, in
 * member mode, the member-pay field. The result goes to the change view and, when the cash box is
 * enabled, also to the cash box display. Any unparsable number clears the received field, with
 * this watcher detached so the clearing does not fire it again.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.pos.printer.CashBoxDisplay;

class ChangeWatcher
        implements TextWatcher {
    final PayDialog screen;

    ChangeWatcher(PayDialog screen) {
        this.screen = screen;
    }

    public void afterTextChanged(Editable s) {
        String s_recived = this.screen.receivedInput.getText().toString().trim();
        String s_payable = this.screen.receivableInput.getText().toString().trim();

        try {
            double recived = 0.0D;
            if (!TextUtils.isEmpty(s_recived)) {
                recived = Double.parseDouble(s_recived);
            }

            double payable = 0.0D;
            if (!TextUtils.isEmpty(s_payable)) {
                payable = Double.parseDouble(s_payable);
            }
            // amount still due in cash after the member payment
            double cashDue = payable;
            // Example in member mode: payable 100 and member pays 60 leave 40 due, so received 50
            // gives change 10.
            if (this.screen.payMode == 1) {
                String mPayStr = this.screen.memberPayInputView.getText().toString().trim();
                if ((mPayStr != null) && (!"".equals(mPayStr))) {
                    cashDue = payable - Double.parseDouble(mPayStr);
                } else {
                    cashDue = payable;
                }
            } else if (this.screen.payMode != 0) {
                cashDue = 0.0D;
            }
            double change = recived - cashDue;

            this.screen.changeView.setText(NumberUtil.formatDecimal(change, PosSettings.decimalPlaces) + "");
            if (this.screen.cashBoxEnabled) {
                CashBoxDisplay display = CashBoxDisplay.getInstance(this.screen.context);
                display.printText(display.changeCommand, NumberUtil.formatDecimal(change, PosSettings.decimalPlaces));
            }
        } catch (NumberFormatException e) {
            // Detaching first keeps setText("") from re-entering this watcher; focus then returns
            // to received so the amount can be typed again.
            this.screen.receivedInput.removeTextChangedListener(this.screen.receivedWatcher);
            this.screen.receivedInput.setText("");
            this.screen.receivedInput.requestFocus();
            this.screen.receivedInput.addTextChangedListener(this.screen.receivedWatcher);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
