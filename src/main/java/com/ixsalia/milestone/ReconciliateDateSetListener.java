/*
 * Receives dates from the reconciliation date picker. pickingFromDate decides whether the picked
 * year, month and day become the range start or end. The chosen end is stored in the activity's
 * fields, shown on its button, and converted to milliseconds through the shared calendar into the
 * static beginTime or endTime.
 */
package com.ixsalia.milestone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ReconciliateDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ReconciliateActivity reconciliateActivity;

    ReconciliateDateSetListener(ReconciliateActivity reconciliateActivity) {
        this.reconciliateActivity = reconciliateActivity;
    }

    public void onDateSet(DatePicker datePicker, int i, int month, int day) {
        if (reconciliateActivity.pickingFromDate) {
            reconciliateActivity.fromYear = i;
            reconciliateActivity.fromMonth = month;
            reconciliateActivity.fromDay = day;
            // DatePicker months count from zero, hence month + 1, and days are not padded. The
            // fifth day of the first month therefore shows as year-1-5.
            reconciliateActivity.fromDateButton.setText(new StringBuilder(String.valueOf(i)).append("-").append(month + 1).append("-").append(day).toString());
            // A start date is pinned to 00:00:00 so the range begins at the start of that day.
            reconciliateActivity.calendar.set(reconciliateActivity.fromYear, reconciliateActivity.fromMonth, reconciliateActivity.fromDay, 0, 0, 0);
            ReconciliateActivity.beginTime = reconciliateActivity.calendar.getTimeInMillis();
        } else {
            reconciliateActivity.toYear = i;
            reconciliateActivity.toMonth = month;
            reconciliateActivity.toDay = day;
            reconciliateActivity.toDateButton.setText(new StringBuilder(String.valueOf(i)).append("-").append(month + 1).append("-").append(day).toString());
            // An end date is pinned to 23:59:59 so the whole chosen end day falls inside the
            // range.
            reconciliateActivity.calendar.set(reconciliateActivity.toYear, reconciliateActivity.toMonth, reconciliateActivity.toDay, 23, 59, 59);
            ReconciliateActivity.endTime = reconciliateActivity.calendar.getTimeInMillis();
        }
    }
}
