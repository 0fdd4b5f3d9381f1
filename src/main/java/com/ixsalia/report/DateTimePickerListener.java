/*
 * Dialog button handler that joins the picked date and time into one minute-precision timestamp
 * and checks it against the other end of the activity's range. It then stores it as fromTime or
 * toTime, depending on activity.isFromDate. On success the formatted text is shown in resultText
 * and the dialog is cancelled. On a range conflict a toast is shown and the method returns before
 * cancelling, so the dialog stays open for another pick.
 */
package com.ixsalia.report;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateTimePickerListener implements DialogInterface.OnClickListener{
	private final TimePicker timePicker;

	private final DatePicker datePicker;
	private final TextView resultText;
	final FilterByHoursActivity activity;

	DateTimePickerListener(FilterByHoursActivity activity,DatePicker dp,TimePicker tp,TextView tv) {
		this.activity = activity;
		datePicker = dp;
		this.timePicker = tp;
		resultText = tv;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		StringBuffer buffer = new StringBuffer();
		// DatePicker months are zero-based, so January arrives as 0 and is written as "01"; the
		// text must match the pattern parsed below.
		buffer.append(String.format("%d-%02d-%02d %02d:%02d",
		    	datePicker.getYear(),
		    	datePicker.getMonth() + 1,
		    	datePicker.getDayOfMonth(),
		    	timePicker.getCurrentHour(),
		    	timePicker.getCurrentMinute()));
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date;
		try {
			date = dateFormat.parse(buffer.toString());
			if (this.activity.isFromDate) {
				if (date.getTime() > this.activity.toTime) {
					Toast.makeText(this.activity, this.activity.getString(R.string.pos_report_todate_check),Toast.LENGTH_SHORT).show();
					return;
				}else {
					this.activity.fromTime = date.getTime();
				}
			}else {
				if (date.getTime() < this.activity.fromTime) {
					Toast.makeText(this.activity, this.activity.getString(R.string.pos_report_todate_check),Toast.LENGTH_SHORT).show();
					return;
				}else {
					// The end bound is moved to the last second of the picked minute by adding 59
					// seconds, so records within that minute still fall inside the range.
					this.activity.toTime = date.getTime()+59*1000;
				}
			}
			resultText.setText(buffer.toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	    // Also reached after a ParseException, which closes the dialog with neither bound changed.
	    dialog.cancel();

	}
}
