/*
 * Dismisses the owning charge dialog on click; the charge dialog attaches it to its return button.
 */
package com.ixsalia.pos;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
  final MemberChargeDialog2 owner;

  DismissClickListener2(MemberChargeDialog2 dialog) {
    owner = dialog;
  }

  public void onClick(View v) {
    owner.dismiss();
  }
}
