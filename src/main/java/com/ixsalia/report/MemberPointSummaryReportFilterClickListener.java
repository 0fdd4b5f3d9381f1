/*
 * Filter button for MemberPointSummaryReport: it starts FilterByMemberActivity for a result with
 * request code 0, the code the report's result callback receives. The two report filters use 20
 * instead.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

class MemberPointSummaryReportFilterClickListener implements View.OnClickListener {
	final MemberPointSummaryReport memberPointSummaryReport;
	
	MemberPointSummaryReportFilterClickListener(final MemberPointSummaryReport aMemberPointSummaryReport) 
	{
		memberPointSummaryReport = aMemberPointSummaryReport;
	}
	
	public void onClick(View v) 
	{
		Intent intent 	= new Intent();
		intent.setClass(memberPointSummaryReport, FilterByMemberActivity.class);
		memberPointSummaryReport.startActivityForResult(intent, 0);
	}
}
