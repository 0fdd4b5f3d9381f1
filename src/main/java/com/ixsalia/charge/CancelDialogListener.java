/*
 * Dialog button handler that only dismisses its own dialog, leaving the UnionPayActivity screen
 * open and unchanged.
 */
package com.ixsalia.charge;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final UnionPayActivity dm;

	CancelDialogListener(final UnionPayActivity _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 此处为点击取消后的操作
		dialog.dismiss();
	}
}
