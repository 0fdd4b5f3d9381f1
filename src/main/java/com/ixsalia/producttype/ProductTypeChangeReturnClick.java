/*
 * Return-button listener for the type-change screen; it records an analytics event, then finishes
 * the activity without saving.
 */
package com.ixsalia.producttype;

import android.view.View;

class ProductTypeChangeReturnClick implements View.OnClickListener {
	final ProductTypeChange owner;
	
	ProductTypeChangeReturnClick(ProductTypeChange productTypeChange) {
		owner = productTypeChange;
	}
	
	public void onClick(View v) {
		com.analytics.agent.ActivityTracker.track(owner,
				"ixsalia_android_product_type_create_click_return");
		owner.finish();
	}
}
