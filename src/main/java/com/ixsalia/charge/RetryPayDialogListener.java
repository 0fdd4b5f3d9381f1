/*
 * Button handler of the network-error dialog. Like the install dialog's confirm, it starts plugin
 * installation, resets the pay button label and dismisses the dialog.
 */
package com.ixsalia.charge;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class RetryPayDialogListener implements DialogInterface.OnClickListener {

	final UnionPayActivity dm;

	RetryPayDialogListener(final UnionPayActivity _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 此处为点击确定后的操作
		UPPayAssistEx.installUPPayPlugin(dm);
		dm.payButton.setText("马上支付");
		dialog.dismiss();
	}
}
