/*
 * Confirm handler of the payment-result dialog; it dismisses the dialog and finishes
 * UnionPayActivity, ending the payment screen.
 */
package com.ixsalia.charge;

import android.content.DialogInterface;

class PayResultDialogListener implements DialogInterface.OnClickListener {

	final UnionPayActivity dm;

	PayResultDialogListener(final UnionPayActivity _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 此处为点击确定后的操作
		dialog.dismiss();
		dm.finish();
	}
}
