package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/** Back on the quick order screen: closes it. */
class BackClickListener4 implements View.OnClickListener {
	final Sales_new_quick_input activity;

	BackClickListener4(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_quick_sales_click_return");
		activity.finish();
	}
}
