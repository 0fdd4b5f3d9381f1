/*
 * Logs the purchase-report return click under its own event name and then closes the statistics
 * screen.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class PurchaseReportReturnListener implements View.OnClickListener {
	final StatisticsByPurchaseActivity activity;

	PurchaseReportReturnListener(final StatisticsByPurchaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_purchase_expense_report_click_return");
		activity.finish();
	}
}
