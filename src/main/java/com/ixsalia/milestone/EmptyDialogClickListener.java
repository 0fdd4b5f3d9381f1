/*
 * Dialog button handler that does nothing; AlertDialog buttons dismiss their dialog themselves, so
 * using it just closes the dialog.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener{
	final productList productListActivity;
	EmptyDialogClickListener(productList productListActivity){
		this.productListActivity=productListActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
