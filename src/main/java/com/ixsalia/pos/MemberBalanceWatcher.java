/*
 * Recomputes the balance left after a refund whenever the watched text changes. It subtracts the
 * charge field's amount from the member balance shown in the dialog and writes the result to the
 * dialog's refunded-amount view.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;

class MemberBalanceWatcher implements TextWatcher {
    final MemberChargeDialog manageDialog;

    MemberBalanceWatcher(MemberChargeDialog manageDialog) {
        this.manageDialog = manageDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String sAmount = this.manageDialog.amountView.getText().toString().trim();
        String sChargeAmount = this.manageDialog.chargeAmountEdit.getText().toString().trim();
        // Blank fields count as zero. Text that is not a number makes Double.parseDouble throw.
        double dAmount = 0.0d;
        double dChargeAmount = 0.0d;
        if (!(sAmount == null || "".equals(sAmount))) {
            dAmount = Double.parseDouble(sAmount);
        }
        if (!(sChargeAmount == null || "".equals(sChargeAmount))) {
            dChargeAmount = Double.parseDouble(sChargeAmount);
        }
        // For example, a balance of "120.5" and a charge of "20" give 100.5, formatted to
        // PosSettings.decimalPlaces.
        this.manageDialog.refundedAmountView.setText(NumberUtil.formatDecimal(dAmount - dChargeAmount, PosSettings.decimalPlaces));
    }
}
