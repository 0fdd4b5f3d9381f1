/*
 * Asks for confirmation before a member is deleted. A click builds a ConfirmDialog on the owning
 * MemberChange screen, fills its title, message and button labels from string resources, and hands
 * the dialog a MemberDeleteConfirmCallback that keeps this listener and does the deletion.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;

class MemberChangeDeleteListener implements View.OnClickListener {
	final MemberChange owner;

	@Override
	public void onClick(View v) {
		MemberDeleteConfirmCallback confirmCallback = new MemberDeleteConfirmCallback(this);
		 ConfirmDialog dialog = new ConfirmDialog(owner, 1,confirmCallback);
		 dialog.setTitle(owner.getString(R.string.ol_deleteItem));
		 dialog.setMessage(owner.getString(R.string.pos_member_delete));
		 dialog.setRightText(owner.getString(R.string.lqj_ok));
		 dialog.setLeftText(owner.getString(R.string.pos_sync_cancel));
		 dialog.show();
	}

	MemberChangeDeleteListener(MemberChange owner) {
		this.owner = owner;
	}
}
