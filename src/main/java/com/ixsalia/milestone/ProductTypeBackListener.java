/*
 * Back button handler for the product type create screen. It records a tracking event and finishes
 * the activity without saving anything.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductTypeBackListener implements View.OnClickListener {
	
	ProductTypeBackListener(ProductType_Create productTypeActivity) {
		this.productTypeActivity = productTypeActivity;
	}
	
	final ProductType_Create productTypeActivity;

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(productTypeActivity, "ixsalia_android_product_type_create_click_return");
		productTypeActivity.finish();
	}

}
