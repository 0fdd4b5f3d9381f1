/*
 * Logs the received-report filter click and opens FilterByReceivedActivity for a result with
 * request code 0, so its result is delivered back to this statistics activity's onActivityResult.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class ReceivedReportFilterListener implements View.OnClickListener {
	final StatisticsByReceivedActivity activity;

	ReceivedReportFilterListener(final StatisticsByReceivedActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
    	ActivityTracker.trackEvent(activity,"ixsalia_android_receiveable_report_click_filter");
		Intent intent = new Intent(); // 新建一个跳转意图
		intent.setClass(activity, FilterByReceivedActivity.class); // 设置跳转的目标Activity
		activity.startActivityForResult(intent, 0);

	}
}
