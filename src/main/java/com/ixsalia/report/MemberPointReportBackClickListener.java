/*
 * Back button for MemberPointReport: a click finishes the activity and returns to the screen that
 * opened it.
 */
package com.ixsalia.report;

import android.view.View;

class MemberPointReportBackClickListener implements View.OnClickListener {
	final MemberPointReport	memberPointReport;
	
	MemberPointReportBackClickListener(final MemberPointReport aMemberPointReport) {
		memberPointReport = aMemberPointReport;
	}
	
	public void onClick(View v) 
	{
		memberPointReport.finish();
	}
}
