/*
 * Click handler that opens ShiftReport from the Shift activity; the Shift screen is not finished,
 * so it stays on the back stack beneath the report.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.report.ShiftReport;

class ShiftReportListener implements View.OnClickListener
{
	final Shift shift;
	ShiftReportListener (Shift shift)
	{
		this.shift = shift;
	}

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent(shift, ShiftReport.class);
		shift.startActivity(i);
	}
}
