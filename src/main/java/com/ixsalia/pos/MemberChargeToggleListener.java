/*
 * Switches the member dialog between charge and refund mode on each click. It relabels the toggle
 * button and the two amount captions, and swaps which of the refunded-balance view and the grant
 * input is visible.
 */
package com.ixsalia.pos;

import android.view.View;

class MemberChargeToggleListener implements View.OnClickListener {
    final MemberChargeDialog manageDialog;

    MemberChargeToggleListener(MemberChargeDialog manageDialog) {
        this.manageDialog = manageDialog;
    }

    @Override
    public void onClick(View v) {
        // Each click flips between charge and refund. In refund mode the button offers charge, the
        // post-refund balance shows, and the grant field hides.
        this.manageDialog.isRefund = !this.manageDialog.isRefund;
        // Both branches set the same five widgets, so after any click the layout matches isRefund,
        // whatever state it started in.
        if (this.manageDialog.isRefund) {
            this.manageDialog.refundButton.setText("充值");
            this.manageDialog.chargeAmountView.setText("退款金额");
            this.manageDialog.grantAmountView.setText("退款后余额");
            this.manageDialog.refundedAmountView.setVisibility(View.VISIBLE);
            this.manageDialog.grantAmountEdit.setVisibility(View.GONE);
            return;
        }
        this.manageDialog.refundButton.setText("退款");
        this.manageDialog.chargeAmountView.setText("充值金额");
        this.manageDialog.grantAmountView.setText("充值赠额");
        this.manageDialog.refundedAmountView.setVisibility(View.GONE);
        this.manageDialog.grantAmountEdit.setVisibility(View.VISIBLE);
    }
}
