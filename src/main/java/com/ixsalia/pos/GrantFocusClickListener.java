/*
 * Moves focus to the charge dialog's grant amount field when the view it is bound to, the grant
 * row, is clicked.
 */
package com.ixsalia.pos;

import android.view.View;

class GrantFocusClickListener implements View.OnClickListener {
  final MemberChargeDialog2 owner;

  GrantFocusClickListener(MemberChargeDialog2 dialog) {
    owner = dialog;
  }

  public void onClick(View v) {
    owner.grantAmountInput.requestFocus();
  }
}
