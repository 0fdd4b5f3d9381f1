/*
 * Writes the date picked in the DatePickerDialog to the create screen's date text and to its
 * calendar and createTime.
 */
package com.ixsalia.production;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AssembleCreateDateSetListener implements DatePickerDialog.OnDateSetListener {
    final Assemble_create owner;

    AssembleCreateDateSetListener(Assemble_create owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        // DatePicker months count from 0, hence the +1; month 0 and day 5 show as 1-5 after the
        // year, with no zero padding.
        owner.dateText.setText(new StringBuilder().append(year).append("-")
                .append(monthOfYear + 1).append("-").append(dayOfMonth)
                .toString());

        // The time of day is fixed at 12:00:00 before createTime is read in milliseconds.
        owner.calendar.set(year, monthOfYear, dayOfMonth, 12, 0, 0);
        owner.createTime = owner.calendar.getTimeInMillis();
    }
}
