/*
 * Switches the income report to its by-month view and saves showByDay=false. On the first load
 * only, it sets fromDate to -1 and toDate to the activity's startTime. It then clears the static
 * isFirstLoad flag so later switches keep the chosen range. Monthly rows fill the list and a
 * summary for the same range fills the totals. With fromDate at -1, the print listener leaves out
 * the start line.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

class TimeReportByMonthListener implements View.OnClickListener {
	final StatisticsByTimeActivity activity;

	TimeReportByMonthListener(final StatisticsByTimeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
    	ActivityTracker.trackEvent(activity,"ixsalia_android_income_report_click_by_month");

		if(StatisticsByTimeActivity.isFirstLoad){
			activity.fromDate = -1;
			activity.toDate = activity.startTime;
			StatisticsByTimeActivity.isFirstLoad = false;
		}

		activity.preferencesEditor.putBoolean("showByDay", false);
		activity.preferencesEditor.commit();

		activity.reportHelper = new LocalDatabase(activity);
		activity.mainCursor = activity.reportHelper.queryIncomeByMonth(activity.fromDate,
				activity.toDate, activity.partnerId, activity.shiftId, activity.productId);
		activity.showCursor(activity.mainCursor);
		activity.subCursor = activity.reportHelper.queryIncomeSummary(activity.fromDate, activity.toDate,
				activity.partnerId, activity.shiftId, activity.productId);
		activity.showSummary(activity.subCursor);
		activity.reportHelper.close();
		activity.setSelectedButton(R.id.statistics_view_buttom_layout_button_right);
	}
}
