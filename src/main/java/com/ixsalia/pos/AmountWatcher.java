/*
 * Reacts to edits of the receivable amount by recomputing the discount rate, then updating the
 * received, change or member-pay field to match. It pairs with DiscountRateWatcher: each one
 * rewrites the other's field, so each detaches the other's watcher while writing to avoid a loop
 * of callbacks. The new rate and amount are stored in the dialog's discountPercent and
 * receivableAmount, which PaymentWatcher also reads.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;

class AmountWatcher
        implements TextWatcher {
    final PayDialog screen;

    AmountWatcher(PayDialog screen) {
        this.screen = screen;
    }

    public void afterTextChanged(Editable s) {
        String receivableText = this.screen.receivableInput.getText().toString().trim();
        double receivable = 0.0D;
        if ((receivableText != null) && (!"".equals(receivableText))) {
            receivable = NumberUtil.parseTextValue(this.screen.receivableInput, 0.0D);
        }
        // This inverts the discount formula: the rate is the share of the discountable total that
        // lies above the minimum receivable. Example: minimum 20, discountable 80, receivable 92
        // gives (92 - 20) / 80 * 100 = 90. A zero discountable total makes the double division
        // yield infinity or NaN rather than throw.
        double discountRate = (receivable - this.screen.minimumReceivable) / this.screen.discountableTotal * 100.0D;
        // While the rate field is written, its watcher is detached, so DiscountRateWatcher does
        // not recompute the receivable from this rounded rate.
        this.screen.discountRateInput.removeTextChangedListener(this.screen.discountWatcher);
        this.screen.discountRateInput.setText(NumberUtil.formatDecimal(discountRate, PosSettings.decimalPlaces));
        this.screen.discountRateInput.addTextChangedListener(this.screen.discountWatcher);

        this.screen.discountPercent = discountRate;
        this.screen.receivableAmount = receivable;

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
            // In cash mode, a change field that is empty, unparsable or nonzero leaves d_balance
            // nonzero, so the change is recomputed from received. A change of exactly zero instead
            // copies the new receivable text into received, keeping the two equal.
            if (d_balance != 0.0D) {
                double changed = dblRec - receivable;
                this.screen.changeView.setText(NumberUtil.formatDecimal(changed, PosSettings.decimalPlaces));
            } else {
                this.screen.receivedInput.setText(receivableText);
            }
        } else if (this.screen.payMode == 1) {
            // In member mode the member pays the smaller of its credit and the new receivable.
            // Example: credit 50, receivable 80 gives 50.
            double dblMpay = this.screen.memberCreditAmount >= this.screen.receivableAmount ? this.screen.receivableAmount : this.screen.memberCreditAmount;
            this.screen.memberPayInputView.setText(NumberUtil.formatDecimal(dblMpay, PosSettings.decimalPlaces));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
