/*
 * Checks and applies edits to the member-pay field. The member payment is capped either at the
 * receivable amount or at the member's credit, and the rest of the receivable goes into the
 * received field. An entry over the cap is replaced by the cap, and a toast says which limit was
 * hit. It then updates memberBalance on the dialog, subtracting the payment for a sale and adding
 * it for a refund.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PaymentWatcher
        implements TextWatcher {
    final PayDialog screen;

    PaymentWatcher(PayDialog screen) {
        this.screen = screen;
    }

    public void afterTextChanged(Editable s) {
        try {
            String mPayStr = this.screen.memberPayInputView.getText().toString().trim();

            boolean isMemberMoreThanReceivable = this.screen.memberCreditAmount >= this.screen.receivableAmount;
            // A refund adds to the member balance below, so credit does not limit it and only the
            // receivable caps it.
            if(this.screen.isRefund) {
                isMemberMoreThanReceivable = true;
            }
            double dblPay = 0.0D;
            String r = this.screen.receivableInput.getText().toString().trim();
            double dblReceivable = 0.0D;
            if ((r != null) && (!"".equals(r))) {
                dblReceivable = Double.parseDouble(r);
            }
            // the most the member account may pay
            dblPay = (isMemberMoreThanReceivable ? dblReceivable : this.screen.memberCreditAmount);
            // A negative receivable or negative credit would give a negative cap, so the cap is
            // clamped to zero.
            if (dblPay < 0.0D) {
                dblPay = 0.0D;
            }

            double mPay = 0.0D;
            if ((mPayStr != null) && (!"".equals(mPayStr))) {
                mPay = Double.parseDouble(mPayStr);
            }

            double left = dblReceivable - mPay;
            // Example: receivable 80, credit 50, entry 60. left is 20, but 60 exceeds the cap of
            // 50, so the field becomes 50, received becomes 30 and change becomes 0.
            if ((left < 0.0D) || (mPay > dblPay)) {
                // Both watchers are detached while their fields are rewritten so neither
                // re-enters; the change view is set directly to zero.
                this.screen.memberPayInputView.removeTextChangedListener(this.screen.memberPayWatcher);
                this.screen.memberPayInputView.setText(NumberUtil.formatDecimal(dblPay, PosSettings.decimalPlaces));
                this.screen.memberPayInputView.addTextChangedListener(this.screen.memberPayWatcher);
                this.screen.receivedInput.removeTextChangedListener(this.screen.receivedWatcher);
                this.screen.receivedInput.setText(NumberUtil.formatDecimal(dblReceivable - dblPay, PosSettings.decimalPlaces));
                this.screen.changeView.setText(NumberUtil.formatDecimal(0.0D, PosSettings.decimalPlaces));
                this.screen.receivedInput.addTextChangedListener(this.screen.receivedWatcher);

                this.screen.memberPayInputView.requestFocus();
                if (isMemberMoreThanReceivable) {
                    Toast.makeText(this.screen.context, this.screen.memberPayTitle + this.screen.context.getString(R.string.pos_pay_not_more_than) + this.screen.receivableTitle, Toast.LENGTH_SHORT).show();
                    // mPay takes the capped value, so the balance below follows what was written
                    // into the field rather than what was typed.
                    mPay = dblPay;
                } else {
                    Toast.makeText(this.screen.context, this.screen.context.getString(R.string.pos_pay_member_amount_not_enough), Toast.LENGTH_SHORT).show();
                    mPay = dblPay;
                }
            } else {
                // Within the limits, received is set to the remainder with its watcher still
                // attached, so that watcher runs on the new value.
                this.screen.receivedInput.setText(NumberUtil.formatDecimal(left, PosSettings.decimalPlaces));
            }

            // Sale example: credit 50 and payment 30 leave 20. In a refund the same payment gives
            // 80.
            if(!this.screen.isRefund) {
                this.screen.memberBalance = this.screen.memberCreditAmount - mPay;
            } else {
                this.screen.memberBalance = mPay + this.screen.memberCreditAmount;
            }
        } catch (NumberFormatException e) {
            // An unparsable member-pay or receivable value clears the member-pay field, with its
            // watcher detached, and refocuses it.
            this.screen.memberPayInputView.removeTextChangedListener(this.screen.memberPayWatcher);
            this.screen.memberPayInputView.setText("");
            this.screen.memberPayInputView.requestFocus();
            this.screen.memberPayInputView.addTextChangedListener(this.screen.memberPayWatcher);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
