/*
 * Handles the back button by finishing the dish picker without writing anything to the settings
 * store.
 */
package com.ixsalia.combo;

import android.view.View;

class ProductListBackClickListener implements View.OnClickListener {
	final ProductListActivity productActivity;
	ProductListBackClickListener(ProductListActivity productActivity) {
		this.productActivity = productActivity;
	}
	@Override
	public void onClick(View v) {
		productActivity.finish();
	}
}
