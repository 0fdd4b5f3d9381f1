/*
 * Logs the income-report return click under its own event name and then closes the statistics
 * screen.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class TimeReportReturnListener implements View.OnClickListener {
	final StatisticsByTimeActivity activity;

	TimeReportReturnListener(final StatisticsByTimeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
    	ActivityTracker.trackEvent(activity,"ixsalia_android_income_report_click_return");
		activity.finish();
	}
}
