/*
 * Writes a date picked in the dialog to the stock-check form's date label and its checkTime.
 */
package com.ixsalia.stock;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * 时间
 * 
 */
 class StockCheckDetailsDateSetListener implements DatePickerDialog.OnDateSetListener {

    final stockCheck_details stockCheckDetails;
    StockCheckDetailsDateSetListener(stockCheck_details _scd) {
	stockCheckDetails = _scd;
    }
    @Override
    public void onDateSet(DatePicker dp, int year, int month, int day) {
	// month is zero-based, so month 0 is shown as 1; parts are not zero-padded.
	stockCheckDetails.dateView.setText(new StringBuilder().append(year).append(
		"-").append(month + 1).append("-").append(day));
	// The time is fixed at 12:00:00; milliseconds keep whatever the calendar already held.
	stockCheckDetails.calendar.set(year, month, day, 12, 0, 0);
	stockCheckDetails.checkTime=stockCheckDetails.calendar.getTimeInMillis();
    }
}
