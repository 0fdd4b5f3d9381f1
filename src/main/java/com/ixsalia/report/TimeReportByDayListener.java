/*
 * Switches the income report to its by-day view. It saves showByDay=true in the activity's
 * preferences; the item-click handler later reads this flag to choose the date format. It then
 * queries daily income and a summary for the current filters and shows both. Finally it closes the
 * helper and marks the left button as selected.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

class TimeReportByDayListener implements View.OnClickListener {
	final StatisticsByTimeActivity activity;

	TimeReportByDayListener(final StatisticsByTimeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
    	ActivityTracker.trackEvent(activity,"ixsalia_android_income_report_click_by_day");

		activity.preferencesEditor.putBoolean("showByDay", true);
		activity.preferencesEditor.commit();
		activity.reportHelper = new LocalDatabase(activity);
		
		activity.mainCursor = activity.reportHelper.queryIncomeByDay(activity.fromDate,
				activity.toDate, activity.partnerId, activity.shiftId, activity.productId);
		activity.subCursor = activity.reportHelper.queryIncomeSummary(activity.fromDate, activity.toDate,
				activity.partnerId, activity.shiftId, activity.productId);

		activity.showSummary(activity.subCursor);
		activity.showCursor(activity.mainCursor);
		activity.reportHelper.close();
		activity.setSelectedButton(R.id.statistics_view_buttom_layout_button_left);
	}
}
