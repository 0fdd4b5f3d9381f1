/*
 * Logs the filter click and opens FilterPurchaseActivity for a result with request code 0, so the
 * result is delivered back to this statistics activity's onActivityResult.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class PurchaseReportFilterListener implements View.OnClickListener {
	final StatisticsByPurchaseActivity activity;

	PurchaseReportFilterListener(final StatisticsByPurchaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_purchase_expense_report_click_filter");
		Intent i = new Intent(); // 新建一个跳转意图
		i.setClass(activity, FilterPurchaseActivity.class); // 设置跳转的目标Activity
		activity.startActivityForResult(i, 0);
	}
}
