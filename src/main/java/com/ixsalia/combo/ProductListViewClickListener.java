/*
 * Handles clicks for the dish picker, keeping the activity in a field; its handler only reads the
 * clicked view's id.
 */
package com.ixsalia.combo;

import android.view.View;

class ProductListViewClickListener implements View.OnClickListener {
	final ProductListActivity productActivity;

	ProductListViewClickListener(ProductListActivity productActivity) {
		this.productActivity = productActivity;
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
}
