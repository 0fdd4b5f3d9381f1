/*
 * Writes the picked date into the create screen's date text and its calendar, and stores the
 * resulting millisecond time in createTime.
 */
package com.ixsalia.incomingofpayment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class CreateDateSetListener implements DatePickerDialog.OnDateSetListener {
    final IncomingOfPayment_create activity;

    CreateDateSetListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        TextView dateText = this.activity.dateText;
        StringBuilder append = new StringBuilder(String.valueOf(year)).append("-");
        // The picker's month is zero-based, so it is raised by one for display and lowered again
        // for Calendar; no zero padding is added, so month index 2 and day 7 show as "-3-7".
        monthOfYear++;
        dateText.setText(append.append(monthOfYear).append("-").append(dayOfMonth).toString());
        // The time of day is fixed at 12:00:00 for every picked date.
        this.activity.calendar.set(year, monthOfYear - 1, dayOfMonth, 12, 0, 0);
        this.activity.createTime = this.activity.calendar.getTimeInMillis();
    }
}
