/*
 * Hides the search on the main product screen and calls onTypeChosen with null as the chosen type.
 */
package com.ixsalia.product;

import android.view.View;

class ProductMainClickListener implements View.OnClickListener {
	final ProductMain productMain;

	ProductMainClickListener(ProductMain productMain) {
		this.productMain = productMain;
	}

	@Override
	public void onClick(View arg0) {
		productMain.setSearchVisible(false);
		productMain.onTypeChosen(null);
	}
}
