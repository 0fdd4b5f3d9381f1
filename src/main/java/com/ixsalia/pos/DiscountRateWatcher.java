/*
 * Reacts to edits of the discount rate by recomputing the receivable amount, then the change or
 * member payment. It works in the opposite direction to AmountWatcher and stores the rate and the
 * new amount in discountPercent and receivableAmount on the dialog.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;

class DiscountRateWatcher
        implements TextWatcher {
    final PayDialog screen;

    DiscountRateWatcher(PayDialog screen) {
        this.screen = screen;
    }

    public void afterTextChanged(Editable s) {
        String newRate = this.screen.discountRateInput.getText().toString().trim();

        double dblNewRate = 0.0D;
        if ((newRate != null) && (!"".equals(newRate))) {
            dblNewRate = NumberUtil.parseTextValue(this.screen.discountRateInput, 0.0D);
        }
        // The receivable is the fixed minimum plus the rate's share of the discountable total.
        // Example: minimum 20, discountable 80, rate 90 gives 20 + 72 = 92. An empty rate gives
        // just the minimum.
        double expect = this.screen.minimumReceivable + this.screen.discountableTotal * dblNewRate / 100.0D;
        // Detaching the receivable watcher keeps AmountWatcher from recomputing the rate out of
        // this rounded amount and writing it back into the rate field.
        this.screen.receivableInput.removeTextChangedListener(this.screen.receivableWatcher);
        this.screen.receivableInput.setText(NumberUtil.formatDecimal(expect, PosSettings.decimalPlaces));
        this.screen.receivableInput.addTextChangedListener(this.screen.receivableWatcher);
        this.screen.discountPercent = dblNewRate;
        this.screen.receivableAmount = expect;
        String rec = this.screen.receivedInput.getText().toString().trim();
        double dblRec = 0.0D;
        if ((rec != null) && (!"".equals(rec))) {
            dblRec = Double.parseDouble(rec);
        }
        if (this.screen.payMode == 0) {
            String s_balance = this.screen.changeView.getText().toString().trim();
            double d_balance = -1.0D;
            if ((s_balance != null) && (!"".equals(s_balance))) {
                try {
                    d_balance = Double.parseDouble(s_balance);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // As in AmountWatcher, a change that is not exactly zero is recomputed from received.
            // A zero change makes received follow the new receivable, formatted here rather than
            // copied as raw text.
            if (d_balance != 0.0D) {
                double changed = dblRec - expect;
                this.screen.changeView.setText(NumberUtil.formatDecimal(changed, PosSettings.decimalPlaces));
            } else {
                this.screen.receivedInput.setText(NumberUtil.formatDecimal(expect, PosSettings.decimalPlaces));
            }
        } else if (this.screen.payMode == 1) {
            // Member mode caps the member payment at the member's credit. receivableAmount was set
            // just above, so the cap uses the new amount.
            double dblMpay = this.screen.memberCreditAmount >= this.screen.receivableAmount ? this.screen.receivableAmount : this.screen.memberCreditAmount;
            this.screen.memberPayInputView.setText(NumberUtil.formatDecimal(dblMpay, PosSettings.decimalPlaces));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
