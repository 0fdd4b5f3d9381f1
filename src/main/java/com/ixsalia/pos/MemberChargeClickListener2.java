/*
 * Handles the charge button on a member row. It finds the row's member by the position stored in
 * the button tag and saves that member locally. It then opens a MemberChargeDialog filled with the
 * member's id, card number, mobile, name and amount.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsalia.autoprint.R;

import java.util.HashMap;

class MemberChargeClickListener2 implements View.OnClickListener {
	final MemberSearchDialog memberDialog;

	MemberChargeClickListener2(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	public void onClick(View v)
	{
		// MemberAdapter.getView stores the row position in this tag, so the clicked view must be a
		// button that adapter bound.
		int position = (Integer) v.getTag();
		HashMap<String, Object> currentMember = (HashMap<String, Object>) memberDialog.memberAdapter.getItem(position);
		memberDialog.showMemberInfo(currentMember);
		View view = ((LayoutInflater)memberDialog.context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pos_member_charge_20140506, null);
		MemberChargeDialog dialog = new MemberChargeDialog(memberDialog.context,R.style.pos_dialog);
		dialog.setContentView(view);
		// Kept so that onWindowFocusChanged can search this card again once the charge dialog
		// closes and the search window regains focus.
		memberDialog.pendingCardNo = (String)currentMember.get("sCardNo");

		String[] data = {(String)currentMember.get("_id"),memberDialog.pendingCardNo,(String)currentMember.get("sContactMobilePhone"),(String)currentMember.get("sName"), (String)currentMember.get("fAmount")};
		dialog.setPartnerData(data);
		memberDialog.setDialogWidth(dialog,600);
		dialog.show();
		memberDialog.chargePending = true;
	}
}
