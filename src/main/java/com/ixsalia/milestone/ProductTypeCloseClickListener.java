/*
 * Click handler that finishes the product type change screen at once, with no tracking event and
 * no save.
 */
package com.ixsalia.milestone;

import android.view.View;

class ProductTypeCloseClickListener implements View.OnClickListener {
	
	ProductTypeCloseClickListener(ProductType_Change productTypeActivity) {
		this.productTypeActivity = productTypeActivity;
	}
	
	final ProductType_Change productTypeActivity;

	@Override
	public void onClick(View arg0) {
		productTypeActivity.finish();
	}

}
