/*
 * Opens the dish picker for a new combo with openMode 1 and request code 0. Unlike the change
 * flow, it stores no product list first, so the picker preloads whatever "ComboProductList"
 * already holds.
 */
package com.ixsalia.combo;

import android.content.Intent;
import android.view.View;

class ComboCreateProductsListener implements View.OnClickListener {
	final ComboCreate createActivity;
	ComboCreateProductsListener(ComboCreate createActivity) {
		this.createActivity = createActivity;
	}
	@Override
	public void onClick(View v) {
		
		
		Intent intent = new Intent(createActivity, ProductListActivity.class);
		ProductListActivity.openMode=1;
		createActivity.startActivityForResult(intent, 0);
	}
}
