/*
 * Back button for MemberConsumeSummaryReport: a click finishes the activity, which closes the
 * summary and returns to the screen beneath it.
 */
package com.ixsalia.report;

import android.view.View;

class MemberConsumeSummaryReportBackClickListener implements View.OnClickListener {
	final MemberConsumeSummaryReport	memberConsumeSummaryReport;
	
	MemberConsumeSummaryReportBackClickListener(final MemberConsumeSummaryReport aMemberConsumeSummaryReport) {
		memberConsumeSummaryReport = aMemberConsumeSummaryReport;
	}
	
	public void onClick(View v) {
		memberConsumeSummaryReport.finish();
	}
}
