/*
 * Click handler that reports the return click to ActivityTracker and closes the Sales history
 * screen with finish.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class SalesFinishClickListener implements View.OnClickListener {
	final Sales activity;

	SalesFinishClickListener(Sales activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_sales_history_return");
		activity.finish();
	}
}
