/*
 * Cancel handler for the delete confirmation dialog; it does nothing, so the dialog just closes
 * and nothing is deleted.
 */
package com.ixsalia.table;

import android.content.DialogInterface;

/**
 * 点击删除对话框中的取消按钮
 */
class DeleteCancelClick implements DialogInterface.OnClickListener {
	final DeleteClick owner;

	DeleteCancelClick(DeleteClick owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
