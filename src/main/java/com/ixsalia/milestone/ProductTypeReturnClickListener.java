/*
 * Return button handler for the product type change screen. It records the same return event used
 * by the create screen and finishes the activity without saving.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductTypeReturnClickListener implements View.OnClickListener {
	
	ProductTypeReturnClickListener(ProductType_Change productTypeActivity) {
		this.productTypeActivity = productTypeActivity;
	}
	
	final ProductType_Change productTypeActivity;

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(productTypeActivity, "ixsalia_android_product_type_create_click_return");
		productTypeActivity.finish();
	}

}
