/*
 * Logs an analytics event for the return click and closes the change-quantity screen without
 * saving anything.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductChangeQtyCloseListener implements View.OnClickListener{
	final productChangeQty activity;

	ProductChangeQtyCloseListener(productChangeQty activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_change_qty_click_return");
		activity.finish();
	}

}
