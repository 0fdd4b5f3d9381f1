package com.ixsalia.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final ClickListeners.DatePickClickListener owner;

	DateSetListener(ClickListeners.DatePickClickListener datePickClickListener) {
		this.owner = datePickClickListener;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// onDateChanged runs after the text is replaced, so it sees the picked date. The month
		// goes back to 1-based without zero padding, e.g. year-3-5.
		owner.textView.setText(new StringBuilder().append(year).append("-").append(month + 1)
				.append("-").append(day).toString());
		owner.onDateChanged();
	}
}
