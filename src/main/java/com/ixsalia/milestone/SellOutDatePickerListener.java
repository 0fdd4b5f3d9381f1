/*
 * Applies a picked date to the sell-out screen. The button shows it as year-month-day, and
 * createdTime becomes that day at 12:00:00, in milliseconds.
 */
package com.ixsalia.milestone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 日期选择事件监听器
 */
class SellOutDatePickerListener implements DatePickerDialog.OnDateSetListener{
	final sellOut activity;
	SellOutDatePickerListener(sellOut activity) {
		this.activity=activity;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {
		activity.dateButton
		.setText(new StringBuilder().append(year).append("-")
				.append(month+1).append("-").append(day).toString());
		activity.calendar.set(year,month,day,12,0,0);
		activity.createdTime=activity.calendar.getTimeInMillis();
	}

}
