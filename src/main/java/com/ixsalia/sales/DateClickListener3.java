/*
 * Click handler for the date field: it reports the click to ActivityTracker and opens the
 * activity's managed dialog with id 1 through showDialog.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class DateClickListener3 implements View.OnClickListener {
	final Sales_new_quick_input activity;

	DateClickListener3(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_date");
		activity.showDialog(1);
	}
}
