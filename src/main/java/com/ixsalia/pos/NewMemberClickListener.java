/*
 * Opens an add-member dialog over the member search dialog by inflating the add layout into a new
 * MemberAddDialog with the pos_dialog style. Unlike the charge listeners, it leaves the dialog
 * width and the search state unchanged.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsalia.autoprint.R;

class NewMemberClickListener implements View.OnClickListener {
	final MemberSearchDialog memberDialog;

	NewMemberClickListener(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	public void onClick(View v)
	{

		View view = ((LayoutInflater)memberDialog.context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pos_member_add_dialog_20140506, null);
		MemberAddDialog dialog = new MemberAddDialog(memberDialog.context,R.style.pos_dialog);
		dialog.setContentView(view);
		dialog.show();
	}
}
