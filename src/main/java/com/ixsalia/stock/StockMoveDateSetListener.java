/*
 * Writes a picked date to the stock-move form's label as year-month-day and sets orderTime to that
 * day at 12:00:00 in milliseconds.
 */
package com.ixsalia.stock;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class StockMoveDateSetListener implements DatePickerDialog.OnDateSetListener {
	final StockMove_details moveDetails;
	StockMoveDateSetListener(StockMove_details _moveDetails) {
		moveDetails = _moveDetails;
	}
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, so it is shown plus one; parts are not zero-padded.
		moveDetails.dateText.setText(new StringBuilder().append(year).append(
				"-").append(monthOfYear + 1).append("-").append(
				dayOfMonth));
		moveDetails.calendar.set(year, monthOfYear, dayOfMonth, 12, 0, 0);
		moveDetails.orderTime=moveDetails.calendar.getTimeInMillis();
	}
}
