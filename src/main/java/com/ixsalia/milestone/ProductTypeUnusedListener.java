/*
 * Click handler that finishes the product type create activity it holds, with no tracking event
 * recorded.
 */
package com.ixsalia.milestone;

import android.view.View;

class ProductTypeUnusedListener implements View.OnClickListener {
	
	ProductTypeUnusedListener(ProductType_Create productTypeActivity) {
		this.productTypeActivity = productTypeActivity;
	}
	
	final ProductType_Create productTypeActivity;

	@Override
	public void onClick(View arg0) {
		productTypeActivity.finish();
	}

}
