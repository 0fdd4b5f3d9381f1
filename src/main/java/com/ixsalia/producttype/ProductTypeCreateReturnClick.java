/*
 * Return-button listener for the type-create screen; it records an analytics event, then finishes
 * the activity without creating anything.
 */
package com.ixsalia.producttype;

import android.view.View;

class ProductTypeCreateReturnClick implements View.OnClickListener {

	final ProductTypeCreate owner;
	
	ProductTypeCreateReturnClick(ProductTypeCreate productTypeCreate) {
		owner = productTypeCreate;
	}
	
	public void onClick(View v) {
		com.analytics.agent.ActivityTracker.track(owner,
				"ixsalia_android_product_type_create_click_return");
		owner.finish();
	}
	
}
