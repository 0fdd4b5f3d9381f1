/*
 * Moves focus to the charge dialog's charge amount field whenever the view it is bound to is
 * clicked.
 */
package com.ixsalia.pos;

import android.view.View;

class AmountFocusClickListener implements View.OnClickListener {
  final MemberChargeDialog2 owner;

  AmountFocusClickListener(MemberChargeDialog2 dialog) {
    owner = dialog;
  }

  public void onClick(View v) {
    owner.chargeAmountInput.requestFocus();
  }
}
