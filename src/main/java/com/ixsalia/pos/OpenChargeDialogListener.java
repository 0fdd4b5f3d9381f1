/*
 * Opens the charge dialog from the charge layout with no member data set on it. It sets
 * chargePending on the selection dialog so that onWindowFocusChanged reloads the list once the
 * charge is synced. The width of 600 goes through setDialogWidth before show, and takes effect
 * only in network mode.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsalia.autoprint.R;

class OpenChargeDialogListener implements View.OnClickListener {
	final MemberSelectionDialog memberDialog;

	OpenChargeDialogListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {

		LayoutInflater inflater = (LayoutInflater) memberDialog.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View memAddView = inflater.inflate(
				R.layout.pos_member_charge_20140228, null);
		MemberChargeDialog mDialog = new MemberChargeDialog(
				memberDialog.context, R.style.pos_dialog);
		mDialog.setContentView(memAddView);
		// Interface Adjustment
		memberDialog.setDialogWidth(mDialog, 600);
		mDialog.show();
		memberDialog.chargePending = true; // 等待充值后的流程

	}
}
