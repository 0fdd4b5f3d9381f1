/*
 * Dialog button handler that starts a product sync by posting a SyncStartRunnable to a Handler on
 * the calling thread, so the work runs after this click callback returns.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.os.Handler;

class ProductDialogClickListener implements DialogInterface.OnClickListener{
	final productList productListActivity;
	ProductDialogClickListener(productList productListActivity){
		this.productListActivity=productListActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Handler().post(new SyncStartRunnable(this));
	}
}
