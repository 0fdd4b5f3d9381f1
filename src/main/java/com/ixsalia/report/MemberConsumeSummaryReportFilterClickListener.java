/*
 * Filter button for MemberConsumeSummaryReport: it starts FilterByMemberActivity for a result with
 * request code 20. That code comes back to the report's result callback with the chosen filter.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

class MemberConsumeSummaryReportFilterClickListener implements View.OnClickListener {
	final MemberConsumeSummaryReport	memberConsumeSummaryReport;
	
	MemberConsumeSummaryReportFilterClickListener(final MemberConsumeSummaryReport aMemberConsumeSummaryReport) {
		memberConsumeSummaryReport = aMemberConsumeSummaryReport;
	}
	
	public void onClick(View v) {
		Intent intent 	= new Intent();
		intent.setClass(memberConsumeSummaryReport, FilterByMemberActivity.class);
		memberConsumeSummaryReport.startActivityForResult(intent, 20);
	}
}
