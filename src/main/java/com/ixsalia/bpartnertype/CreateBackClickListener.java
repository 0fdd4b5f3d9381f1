/*
 * Handles the create screen's back button: it logs a tracking event and finishes the activity.
 */
package com.ixsalia.bpartnertype;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class CreateBackClickListener implements View.OnClickListener {
	final BPartnerTypeCreate activity;

	CreateBackClickListener(BPartnerTypeCreate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(activity, "ixsalia_android_product_unit_create_click_return");
		activity.finish();
	}
}
