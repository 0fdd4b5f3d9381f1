/*
 * Receives messages on the thread that created it. For every message, whatever its contents, it
 * makes the dish picker apply the quantity entered in its open dialog.
 */
package com.ixsalia.combo;

import android.os.Handler;
import android.os.Message;

class ProductListHandler extends Handler {
	final ProductListActivity productActivity;

	ProductListHandler(ProductListActivity productActivity) {
		this.productActivity = productActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		productActivity.applyQuantity(productActivity.adapter);
	}
}
