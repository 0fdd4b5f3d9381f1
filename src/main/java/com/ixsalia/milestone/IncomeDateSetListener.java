/*
 * Date picker callback for incomeSumActivity, where the activity's pickingFromDate flag decides
 * which end of the range is set. It stores the picked fields, shows them as year-month-day, and
 * converts them to milliseconds through the activity's shared calendar.
 */
package com.ixsalia.milestone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class IncomeDateSetListener implements DatePickerDialog.OnDateSetListener {
	final incomeSumActivity activity;
	
	IncomeDateSetListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (activity.pickingFromDate) {
			activity.fromYear = year;
			activity.fromMonth = month;
			activity.fromDay = day;
            // DatePicker months are 0-based, so 1 is added for display: month 0 shows as 1.
            activity.fromDateText.setText(new StringBuilder().append(year).append("-").append(month+1).append("-").append(day).toString());
        
            // The from date is set to 00:00:00 and stored in the static endTime, while the to date
            // below uses 23:59:59 and goes to beginTime, so the range covers whole days.
            activity.calendar.set(activity.fromYear, activity.fromMonth, activity.fromDay, 0, 0, 0);
            incomeSumActivity.endTime = activity.calendar.getTimeInMillis();
		} else {
			activity.toYear = year;
			activity.toMonth = month;
			activity.toDay = day;
			activity.toDateText.setText(new StringBuilder().append(year).append("-").append(month+1).append("-").append(day).toString());
            
            activity.calendar.set(activity.toYear, activity.toMonth, activity.toDay, 23, 59, 59);
            incomeSumActivity.beginTime = activity.calendar.getTimeInMillis();
        }
	}
}
