/*
 * Stores a date chosen in the date picker as the start or the end of the query range, depending on
 * which row opened the picker, and shows it in that row.
 */
package com.ixsalia.pos;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final OrderQueryDialog dialog;

    DateSetListener(OrderQueryDialog orderQueryDialog) {
        dialog = orderQueryDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The start is set to 00:00:00 and the end to 23:59:59, so the range spans whole days;
        // both write the shared calendar, which the next picker opens on.
        if (dialog.isFromDate) {
            dialog.fromYear = year;
            dialog.fromMonth = monthOfYear;
            dialog.fromDay = dayOfMonth;

            // DatePicker months are zero-based, so month 2 shows as 3; no zero padding is added.
            dialog.fromDateText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            dialog.calendar.set(dialog.fromYear, dialog.fromMonth, dialog.fromDay, 0, 0, 0);
            dialog.fromTime = dialog.calendar.getTimeInMillis();
        } else {
            dialog.toYear = year;
            dialog.toMonth = monthOfYear;
            dialog.toDay = dayOfMonth;

            dialog.toDateText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            dialog.calendar.set(dialog.toYear, dialog.toMonth, dialog.toDay, 23, 59, 59);
            dialog.toTime = dialog.calendar.getTimeInMillis();
        }
    }
}
