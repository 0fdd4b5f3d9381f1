/*
 * Handles the return button of the product type list. At type id 5, the same value
 * `ProductTypeDao.getDefaultTypeId` gives for the root, it closes the activity; otherwise the
 * activity steps up one level.
 */
package com.ixsalia.producttype;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ReturnClickListener implements View.OnClickListener {
	final ProductTypeList activity;
	
	ReturnClickListener(ProductTypeList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_type_list_click_return");
		if (activity.currentId == 5L) {
			activity.finish();
		} else {
			activity.navigateToParent();
		}
	}
}
