/*
 * Row tap handler for the member list. It saves the tapped member locally and copies seven of its
 * fields into the dialog's shared memberData map under new keys, for example sName becomes
 * sBPartnerContact. It then passes the map to payCallback.onMemberSelected and closes the dialog.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MemberSelectListener implements AdapterView.OnItemClickListener {
	final MemberSearchDialog memberDialog;

	MemberSelectListener(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		HashMap<String, Object> currentMember = (HashMap<String, Object>) memberDialog.memberAdapter.getItem(position);
		memberDialog.showMemberInfo(currentMember);
		// Every value is cast to String, so these member fields must hold strings or null.
		memberDialog.memberData.put("sBPartnerContact", (String) currentMember.get("sName"));
		memberDialog.memberData.put("nBPartnerID", (String) currentMember.get("_id"));
		memberDialog.memberData.put("sBPartnerMobile", (String) currentMember.get("sContactMobilePhone"));
		memberDialog.memberData.put("fDiscount", (String) currentMember.get("fDiscount"));
		memberDialog.memberData.put("fAmount", (String) currentMember.get("fAmount"));
		memberDialog.memberData.put("sNumber", (String) currentMember.get("sNumber"));
		memberDialog.memberData.put("fPoints", (String) currentMember.get("fPoints"));

		// payCallback must be set before a row is tapped; the dialog closes only after the
		// callback returns.
		memberDialog.payCallback.onMemberSelected(memberDialog.memberData);
		memberDialog.dismiss();
	}
}
