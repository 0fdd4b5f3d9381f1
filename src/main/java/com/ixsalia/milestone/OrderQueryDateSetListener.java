package com.ixsalia.milestone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * Applies a picked date to whichever end of the query range is being edited, and refuses a range
 * that would end before it starts.
 */
class OrderQueryDateSetListener implements DatePickerDialog.OnDateSetListener{
	final orderQuery o;
	
	OrderQueryDateSetListener (orderQuery o){
		this.o=o;
	}

	@Override
	public void onDateSet(DatePicker arg0, int year, int monthOfYear,
			int dayOfMonth) {
		if (o.selectingStartDate) {
			o.startYear = year;
			o.startMonth = monthOfYear;
			o.startDay = dayOfMonth;
			// The start is set to midnight and the end to 23:59:59, so a one-day range covers the
			// whole day.
			o.calendar.set(o.startYear, o.startMonth, o.startDay, 0, 0, 0);
			long d = o.calendar.getTimeInMillis();
			if (d > orderQuery.endTime) {
				Toast.makeText(o, o.getString(R.string.pos_report_todate_check), Toast.LENGTH_SHORT).show();
				// A rejected date keeps the dialog open, but the year, month and day fields
				// already hold it.
				return;
			} else {
				orderQuery.startTime = d;
				// monthOfYear is zero-based, so month 5 prints as 06.
				o.startDateText.setText(String.format("%d-%02d-%02d", year, monthOfYear+1,dayOfMonth));
			}
		} else {
			o.endYear = year;
			o.endMonth = monthOfYear;
			o.endDay = dayOfMonth;
			o.calendar.set(o.endYear, o.endMonth, o.endDay, 23, 59, 59);
			long d = o.calendar.getTimeInMillis();
			if (d < orderQuery.startTime) {
				Toast.makeText(o, o.getString(R.string.pos_report_todate_check), Toast.LENGTH_SHORT).show();
				return;
			} else {
				orderQuery.endTime = d;
				o.endDateText.setText(String.format("%d-%02d-%02d", year, monthOfYear+1,dayOfMonth));
			}
		}
		o.dateDialog.dismiss();
	}

}
