package com.ixsalia.bpartnertype;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * Handles the update screen's back button: it logs a tracking event and finishes the activity.
 */
class UpdateBackClickListener implements View.OnClickListener {
	final BPartnerTypeUpdate activity;

	UpdateBackClickListener(BPartnerTypeUpdate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(activity, "ixsalia_android_product_unit_create_click_return");
		activity.finish();
	}
}
