/*
 * Handles the list screen's back button: it logs a tracking event and finishes the activity.
 */
package com.ixsalia.bpartnertype;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ListBackClickListener implements View.OnClickListener {
	final BPartnerTypeList activity;

	ListBackClickListener(BPartnerTypeList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(activity, "ixsalia_android_product_unit_list_click_return");
		activity.finish();
	}
}
