/*
 * Applies a date picked in the order query's date dialog to either the start or the end of the
 * range, as chosen by activity.selectingStartDate. Start dates get 00:00:00 and end dates get
 * 23:59:59 of the picked day, using the activity's shared calendar. If a pick would put the start
 * after the end, or the end before the start, a warning toast is shown and the dialog stays open.
 * A valid pick updates the static time and the label, then closes the dialog.
 */
package com.ixsalia.milestone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class OrderQueryDateSetListener implements DatePickerDialog.OnDateSetListener{
	final orderQuery activity;
	
	OrderQueryDateSetListener (orderQuery activity){
		this.activity=activity;
	}

	@Override
	public void onDateSet(DatePicker arg0, int year, int monthOfYear,
			int dayOfMonth) {
		if (activity.selectingStartDate) {
			activity.startYear = year;
			activity.startMonth = monthOfYear;
			activity.startDay = dayOfMonth;
			// Calendar months are zero-based, so monthOfYear is passed as it is, while the label
			// adds 1; for example monthOfYear 0 shows as 01.
			activity.calendar.set(activity.startYear, activity.startMonth, activity.startDay, 0, 0, 0);
			long d = activity.calendar.getTimeInMillis();
			// The year, month and day fields are already updated before this check, so a rejected
			// pick still changes them.
			if (d > orderQuery.endTime) {
				Toast.makeText(activity, activity.getString(R.string.pos_report_todate_check), Toast.LENGTH_SHORT).show();
				return;
			} else {
				orderQuery.startTime = d;
				activity.startDateText.setText(String.format("%d-%02d-%02d", year, monthOfYear+1,dayOfMonth));
			}
		} else {
			activity.endYear = year;
			activity.endMonth = monthOfYear;
			activity.endDay = dayOfMonth;
			// Using 23:59:59 makes the end cover the whole day, so start and end on the same day
			// form a valid range.
			activity.calendar.set(activity.endYear, activity.endMonth, activity.endDay, 23, 59, 59);
			long d = activity.calendar.getTimeInMillis();
			if (d < orderQuery.startTime) {
				Toast.makeText(activity, activity.getString(R.string.pos_report_todate_check), Toast.LENGTH_SHORT).show();
				return;
			} else {
				orderQuery.endTime = d;
				activity.endDateText.setText(String.format("%d-%02d-%02d", year, monthOfYear+1,dayOfMonth));
			}
		}
		// Reached only by a valid pick on either branch.
		activity.dateDialog.dismiss();
	}

}
