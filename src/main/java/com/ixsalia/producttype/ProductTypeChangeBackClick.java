/*
 * Back-button listener for the type-change screen; it finishes the activity without saving
 * anything.
 */
package com.ixsalia.producttype;

import android.view.View;

class ProductTypeChangeBackClick implements View.OnClickListener {
	
	final ProductTypeChange owner;

	ProductTypeChangeBackClick(ProductTypeChange productTypeChange) {
		owner = productTypeChange;
	}
	
	public void onClick(View v) {
		owner.finish();
	}
	
}
