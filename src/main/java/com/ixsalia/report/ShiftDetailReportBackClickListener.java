/*
 * Back button for ShiftDetailReport: a click finishes the activity and returns to the screen that
 * opened it.
 */
package com.ixsalia.report;

import android.view.View;

class ShiftDetailReportBackClickListener implements View.OnClickListener {
	final ShiftDetailReport	shiftDetailReport;
	
	ShiftDetailReportBackClickListener(final ShiftDetailReport aShiftDetailReport) 
	{
		shiftDetailReport = aShiftDetailReport;
	}
	
	public void onClick(View v) 
	{
		shiftDetailReport.finish();
	}
}
