/*
 * Dialog button handler that finishes the new-order screen.
 */
package com.ixsalia.purchases;

import android.content.DialogInterface;

class PurchasesNewExitDialogListener implements DialogInterface.OnClickListener {
	final Purchases_new owner;

	PurchasesNewExitDialogListener(Purchases_new owner) {
		this.owner = owner;
	}

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.finish();
  }
}
