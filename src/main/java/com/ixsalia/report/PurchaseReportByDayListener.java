/*
 * Switches the purchase report to its by-day view: it logs the click, sets the shared static
 * isDefaultView flag to true and rebuilds the screen through initViews.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class PurchaseReportByDayListener implements View.OnClickListener {
	final StatisticsByPurchaseActivity activity;

	PurchaseReportByDayListener(final StatisticsByPurchaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_purchase_expense_report_click_by_day");
		 StatisticsByPurchaseActivity.isDefaultView = true;
		activity.initViews();

	}
}
