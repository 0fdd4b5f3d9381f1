/*
 * Logs the received-report return click under its own event name and then closes the statistics
 * screen.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ReceivedReportReturnListener implements View.OnClickListener {
	final StatisticsByReceivedActivity activity;

	ReceivedReportReturnListener(final StatisticsByReceivedActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
    	ActivityTracker.trackEvent(activity,"ixsalia_android_receiveable_report_click_return");
		activity.finish();
	}
}
