package com.ixsalia.report;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.autoprint.R;

import java.util.Calendar;

/**
 * Filter of the hourly sales report: a range of date and time, to the minute.
 */
public class FilterByHoursActivity extends FilterActivity {
	long fromTime, toTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideRows(R.id.filter_partner_layout, R.id.filter_product_layout, R.id.filter_user_layout);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.filter_from_date && v.getId() != R.id.filter_to_date) {
			super.onClick(v);
			return;
		}
		isFromDate = v.getId() == R.id.filter_from_date;
		calendar.setTimeInMillis(isFromDate ? fromTime : toTime);
		View view = View.inflate(this, R.layout.date_time_layout, null);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		new AlertDialog.Builder(this).setView(view)
				.setPositiveButton(android.R.string.ok, new DateTimePickerListener(this, datePicker, timePicker, (TextView) v)).show();
	}

	@Override
	void applyFilter() {
		fromMillis = fromTime;
		toMillis = toTime;
		super.applyFilter();
	}

	@Override
	void clearFilter() {
		super.clearFilter();
		fromTime = fromMillis;
		toTime = toMillis;
		fromDateText.setText(DateFormat.format("yyyy-MM-dd HH:mm", fromTime));
		toDateText.setText(DateFormat.format("yyyy-MM-dd HH:mm", toTime));
	}
}
