/*
 * Date picker callback that writes the chosen date into the date label and stores a matching
 * timestamp on the activity.
 */
package com.ixsalia.sales;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class DateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final Sales_new_quick_input activity;

	DateSetListener2(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, so month index 2 is shown as 3, and no parts are zero-padded.
		activity.dateLabel.setText(new StringBuilder().append(year).append("-")
				.append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
		// 获得timestamp;
		activity.calendar.set(year, monthOfYear, dayOfMonth, 12, 0, 0);
		// The timestamp is taken at 12:00:00 of the chosen day in the calendar's own time zone.
		activity.timestamp = activity.calendar.getTimeInMillis();
	}
}
