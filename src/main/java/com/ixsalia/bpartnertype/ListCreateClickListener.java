/*
 * Opens BPartnerTypeCreate from the list's new button, logging a tracking event first. The
 * launching intent carries a "TasteID" extra of 0.
 */
package com.ixsalia.bpartnertype;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class ListCreateClickListener implements View.OnClickListener {
	final BPartnerTypeList activity;

	ListCreateClickListener(BPartnerTypeList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.onEvent(activity, "ixsalia_android_product_unit_list_click_create");
		Intent intent = new Intent();
		intent.setClass(activity, BPartnerTypeCreate.class);
		Bundle bundle = new Bundle();
		bundle.putLong("TasteID", 0);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
