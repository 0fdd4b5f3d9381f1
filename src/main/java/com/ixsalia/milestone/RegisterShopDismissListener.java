/*
 * Dialog button handler for the shop registration activity; its click runs no code, so the button
 * just closes the dialog.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class RegisterShopDismissListener implements
		DialogInterface.OnClickListener {
	final RegisterShopActivity activity;

	RegisterShopDismissListener(RegisterShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}
}
