/*
 * Click handler that sets ShiftActivity's static statsViewed flag, flushes session totals and
 * opens ShiftReport.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.report.ShiftReport;
import com.ixsalia.statistics.SessionTotals;

class ShiftActivityReportListener implements View.OnClickListener
{
	final ShiftActivity activity;
	ShiftActivityReportListener(ShiftActivity act) {
		activity =act;
	}

	@Override
	public void onClick(View arg0) {
		// ShiftExitListener reads this flag to choose the exit hint it records.
		ShiftActivity.statsViewed = true; // flag for shift exit
		SessionTotals.clear();
		SessionTotals.flush(); // flush totals before seeing reports
		Intent i = new Intent(activity, ShiftReport.class);
		activity.startActivity(i);
		
	}
}
