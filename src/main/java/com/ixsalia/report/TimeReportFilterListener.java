/*
 * Logs the filter click and clears the static isFirstLoad flag, so a later by-month click keeps
 * the range rather than resetting it to -1 through startTime. Then it opens
 * FilterByProductActivity for a result with request code 0.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class TimeReportFilterListener implements View.OnClickListener {
	final StatisticsByTimeActivity activity;

	TimeReportFilterListener(final StatisticsByTimeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
    	ActivityTracker.trackEvent(activity,"ixsalia_android_income_report_click_filter");

		StatisticsByTimeActivity.isFirstLoad=false;

		Intent intent = new Intent(); // 新建一个跳转意图
		intent.setClass(activity, FilterByProductActivity.class); // 设置跳转的目标Activity
		activity.startActivityForResult(intent, 0);
	}
}
