/*
 * Back button handler for TasteUpdate that logs the same tracking event as TasteCreate's back
 * button and finishes without saving.
 */
package com.ixsalia.taste;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class TasteUpdateBackListener implements View.OnClickListener {
	
	final TasteUpdate activity;
	
	TasteUpdateBackListener(TasteUpdate _activity){
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_unit_create_click_return");
		activity.finish();
	}
}
