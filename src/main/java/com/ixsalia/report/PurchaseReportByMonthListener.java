/*
 * Switches the purchase report to its by-month view. It clears the static isDefaultView flag,
 * which the item-click handler reads to choose the month date format. It then queries purchases
 * for the current filters twice, with only the last flag differing. The first result fills the
 * list and the second feeds the totals, and then the database helper is closed.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.milestone.LocalDatabase;

class PurchaseReportByMonthListener implements View.OnClickListener {
	final StatisticsByPurchaseActivity activity;

	PurchaseReportByMonthListener(final StatisticsByPurchaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_purchase_expense_report_click_by_month");
		 StatisticsByPurchaseActivity.isDefaultView = false;
		activity.reportHelper = new LocalDatabase(activity);
		activity.mainCursor = activity.reportHelper.queryPurchases(activity.fromDate, activity.toDate,
				activity.partnerId, activity.shiftId, activity.productId, false, true);
		activity.subCursor = activity.reportHelper.queryPurchases(activity.fromDate,
				activity.toDate, activity.partnerId, activity.shiftId, activity.productId,
				false, false);
		activity.showTotal(activity.subCursor);
		activity.bindPurchaseList(activity.mainCursor);
		activity.reportHelper.close();
	}
}
