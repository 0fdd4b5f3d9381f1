/*
 * Click handler that reports the click and starts BusinessPartner for a result. The result returns
 * to the activity's onActivityResult under request code 1.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.bpartner.BusinessPartner;

class PartnerClickListener implements View.OnClickListener {
	final Sales_new_quick_input activity;

	PartnerClickListener(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_businesspartner");
		Intent i = new Intent();
		i.setClass(activity,  BusinessPartner.class);
		activity.startActivityForResult(i, 1);
	}
}
