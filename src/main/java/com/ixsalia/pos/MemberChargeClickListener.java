/*
 * Opens a member charge dialog for the member last loaded by the member dialog, passing it the
 * member id and the values currently shown in the fields.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class MemberChargeClickListener implements View.OnClickListener {
  final MemberDialog owner;

  MemberChargeClickListener(MemberDialog dialog) {
    owner = dialog;
  }

  public void onClick(View v) {
    // Charging goes ahead only when the read button carries the label loadMember sets after a hit
    // and the static lastMemberId is positive; any other state shows a long toast instead.
    if (owner.readButton.getText().toString().trim().equals("成功读取") && MemberDialog.lastMemberId > 0) {
      View chargeView = owner.layoutInflater.inflate(R.layout.pos_member_charge_20140506, null);
      MemberChargeDialog dialog = new MemberChargeDialog(owner.baseContext, R.style.pos_dialog);
      dialog.setContentView(chargeView);
      // Array positions are id, number, mobile, name, balance and category, in that order.
      dialog.setPartnerData(new String[] {
              MemberDialog.lastMemberId + "",
              owner.numberInput.getText().toString().trim(),
              owner.mobileInput.getText().toString().trim(),
              owner.nameInput.getText().toString().trim(),
              owner.balanceInput.getText().toString().trim(),
              owner.categoryInput.getText().toString().trim()
      });
      // The 600 width only takes effect in network mode, as setDialogWidth checks the mode.
      owner.setDialogWidth(dialog, 600);
      dialog.show();
    } else {
      Toast.makeText(owner.baseContext, "请先选择会员", Toast.LENGTH_LONG).show();
    }

  }
}
