/*
 * Filter button for MemberPointReport: it starts FilterByMemberActivity for a result with request
 * code 20, which comes back to the report's result callback.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

class MemberPointReportFilterClickListener implements View.OnClickListener {
	final MemberPointReport	memberPointReport;
	
	MemberPointReportFilterClickListener(final MemberPointReport aMemberPointReport) {
		memberPointReport = aMemberPointReport;
	}
	
	public void onClick(View v) 
	{
		Intent intent 	= new Intent();
		intent.setClass(memberPointReport, FilterByMemberActivity.class);
		memberPointReport.startActivityForResult(intent, 20);
	}
}
