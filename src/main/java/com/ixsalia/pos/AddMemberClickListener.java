/*
 * Opens the add-member dialog when the new-member area of the selection dialog is clicked. It
 * first sets the selection dialog's addMemberPending flag, so that when focus returns and the
 * add-synced setting is on, onWindowFocusChanged reloads the member list.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsalia.autoprint.R;

class AddMemberClickListener implements View.OnClickListener{
	final MemberSelectionDialog memberDialog;

	AddMemberClickListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {
		/*
		 * 打开新增会员dialog
		 */
		memberDialog.addMemberPending = true;
		LayoutInflater inflater = (LayoutInflater) memberDialog.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View memAddView = inflater.inflate(R.layout.pos_member_add_10500,
				null);
		MemberAddDialog2 mDialog = new MemberAddDialog2(
				memberDialog.context, R.style.pos_dialog);
		mDialog.setContentView(memAddView);
		mDialog.show();
	}

}
