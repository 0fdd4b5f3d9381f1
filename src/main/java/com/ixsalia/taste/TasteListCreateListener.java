/*
 * Opens TasteCreate from the list's new button after logging a tracking event, passing a TasteID
 * extra of 0 in the intent's bundle.
 */
package com.ixsalia.taste;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class TasteListCreateListener implements View.OnClickListener {

	final TasteList activity;
	
	TasteListCreateListener(TasteList _activity){
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_unit_list_click_create");
		Intent createIntent = new Intent();
		createIntent.setClass(activity, TasteCreate.class);
		Bundle parameters = new Bundle();
		// putLong stores the value as a long, so a reader must use getLong to get it back.
		parameters.putLong("TasteID", 0);
		createIntent.putExtras(parameters);
		activity.startActivity(createIntent);
	}

}
