/*
 * Handles the date button by asking the screen to show its managed dialog with id 1.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesNewShowDateDialogListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewShowDateDialogListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.showDialog(1);
	}
}
