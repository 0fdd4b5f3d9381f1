/*
 * Submits a charge only after validateInput passes, calling submitCharge with null, so the
 * record's _id entry is null.
 */
package com.ixsalia.pos;

import android.view.View;

class ChargeSubmitListener implements View.OnClickListener {
  final MemberChargeDialog2 owner;

  ChargeSubmitListener(MemberChargeDialog2 dialog) {
    owner = dialog;
  }

  public void onClick(View v) {
    if (owner.validateInput()) {
      owner.submitCharge(null);
    }
  }
}
