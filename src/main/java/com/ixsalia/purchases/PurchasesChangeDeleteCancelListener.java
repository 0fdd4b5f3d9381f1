/*
 * Handles the "no" button of the delete-confirmation dialog. Its click does nothing, so the dialog
 * just closes and nothing is deleted.
 */
package com.ixsalia.purchases;

import android.content.DialogInterface;

class PurchasesChangeDeleteCancelListener implements
		DialogInterface.OnClickListener {
	final PurchasesChangeDeleteListener owner;
	PurchasesChangeDeleteCancelListener(PurchasesChangeDeleteListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
