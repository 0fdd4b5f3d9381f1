/*
 * Back button handler for TasteList that logs a tracking event and finishes the list activity.
 */
package com.ixsalia.taste;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class TasteListBackListener implements View.OnClickListener {
	
	final TasteList activity;
	
	TasteListBackListener(TasteList _activity){
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_unit_list_click_return");
		activity.finish();
	}
}
