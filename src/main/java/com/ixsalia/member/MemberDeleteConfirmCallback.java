/*
 * Carries out a member deletion from the confirmation dialog. onCancel marks the member with
 * owner.memberId as deleted through MemberDao and closes the DAO. On success it shows a toast,
 * opens MemberSetting and finishes the edit screen; on failure it only shows a toast. onConfirm
 * and onDismiss do nothing.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.pos.ConfirmDialog;

class MemberDeleteConfirmCallback implements ConfirmDialog.ConfirmListener {
	/**
	 * Used only to reach its owner, the MemberChange screen that all the work here acts on.
	 */
	final MemberChangeDeleteListener deleteClickListener;

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		MemberDao memberDao = new MemberDao(deleteClickListener.owner);
		boolean isDelete = memberDao.markDeleted(deleteClickListener.owner.memberId);
		memberDao.close();
		if (isDelete) {
			Toast.makeText(deleteClickListener.owner, deleteClickListener.owner.getString(R.string.pos_delete_successfully), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(deleteClickListener.owner, MemberSetting.class);
			deleteClickListener.owner.startActivity(intent);
			deleteClickListener.owner.finish();
		} else {
			Toast.makeText(deleteClickListener.owner, deleteClickListener.owner.getString(R.string.pos_delete_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDismiss() {
	}

	MemberDeleteConfirmCallback(MemberChangeDeleteListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}
}
