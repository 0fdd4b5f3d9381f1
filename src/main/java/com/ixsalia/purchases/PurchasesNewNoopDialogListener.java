/*
 * Dialog button handler that does nothing, so the click only dismisses the dialog and the screen
 * stays open.
 */
package com.ixsalia.purchases;

import android.content.DialogInterface;

class PurchasesNewNoopDialogListener implements DialogInterface.OnClickListener {
	final Purchases_new owner;

	PurchasesNewNoopDialogListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface buttonview, int ischeck) {

	}
}
