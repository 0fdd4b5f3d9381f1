/*
 * Logs an analytics event for the return click and closes the change-price screen without saving
 * anything.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductChangePriceCloseListener implements View.OnClickListener{
	final productChangePrice activity;

	ProductChangePriceCloseListener(productChangePrice activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_change_price_click_return");
		activity.finish();
	}

}
