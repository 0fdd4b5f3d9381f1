/*
 * Back button handler for TasteCreate that logs a tracking event and finishes the activity without
 * saving anything.
 */
package com.ixsalia.taste;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class TasteCreateBackListener implements View.OnClickListener {
	
	final TasteCreate activity;
	
	TasteCreateBackListener(TasteCreate _activity){
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_unit_create_click_return");
		activity.finish();
	}
}
