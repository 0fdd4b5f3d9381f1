/*
 * Handles the delete button on the purchase editing screen. It does not delete at once; it opens a
 * yes/no dialog whose buttons get the confirm and cancel handlers. Each handler is given this
 * listener, so it reaches the screen through owner.owner.
 */
package com.ixsalia.purchases;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class PurchasesChangeDeleteListener implements View.OnClickListener {
	final Purchases_change owner;

	PurchasesChangeDeleteListener(Purchases_change owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(owner)
				.setTitle(owner.getString(R.string.ol_deleteItem))
				.setMessage(owner.getString(R.string.ol_deleteItemDetails))
				.setPositiveButton(owner.getString(R.string.ol_yes),
						new PurchasesChangeDeleteConfirmListener(this))
				.setNegativeButton(owner.getString(R.string.ol_no),
						new PurchasesChangeDeleteCancelListener(this)).create()
				.show();
	}
}
