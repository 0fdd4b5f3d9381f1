/*
 * Opens a member charge dialog over the member search dialog. It inflates the charge layout into a
 * new MemberChargeDialog and sizes it through setDialogWidth. It then shows the dialog and sets
 * the search dialog's chargePending flag.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsalia.autoprint.R;

class ChargeDialogClickListener implements View.OnClickListener {
	final MemberSearchDialog memberDialog;

	ChargeDialogClickListener(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	public void onClick(View v)
	{
		View view = ((LayoutInflater)memberDialog.context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pos_member_charge_20140228, null);
		MemberChargeDialog dialog = new MemberChargeDialog(memberDialog.context,R.style.pos_dialog);
		dialog.setContentView(view);
		memberDialog.setDialogWidth(dialog,600);
		dialog.show();
		memberDialog.chargePending = true;
	}
}
