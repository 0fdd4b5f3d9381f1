/*
 * Back button for MemberPointSummaryReport: a click finishes the activity, which closes the point
 * summary and returns to the previous screen.
 */
package com.ixsalia.report;

import android.view.View;

class MemberPointSummaryReportBackClickListener implements View.OnClickListener {
	final MemberPointSummaryReport memberPointSummaryReport;
	
	MemberPointSummaryReportBackClickListener(final MemberPointSummaryReport aMemberPointSummaryReport) 
	{
		memberPointSummaryReport = aMemberPointSummaryReport;
	}
	
	public void onClick(View v) 
	{
		memberPointSummaryReport.finish();
	}
}
