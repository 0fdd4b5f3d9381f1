/*
 * Handles a date picked for the filter screen's start or end bound, chosen by the activity's
 * isFromDate flag. The picked day becomes a millisecond bound: the start at 00:00:00 and the end
 * at 23:59:59. Both bounds live in static fields of the filter activity, so every instance shares
 * them. A bound that would cross the other one is rejected with a toast.
 */
package com.ixsalia.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class Filter20150320DateSetListener implements DatePickerDialog.OnDateSetListener {
    final FilterActivity20150320 activity;

    Filter20150320DateSetListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (activity.isFromDate) {
            activity.fromYear = year;
            activity.fromMonth = monthOfYear;
            activity.fromDay = dayOfMonth;

            // The year, month and day fields above are already overwritten even when this date is
            // rejected below; only the millis bound and the date text are guarded.
            activity.calendar.set(activity.fromYear, activity.fromMonth, activity.fromDay, 0, 0, 0);
            long set_fromMillis = activity.calendar.getTimeInMillis();
            if (set_fromMillis > FilterActivity20150320.toMillis) {
                Toast.makeText(activity, activity.getString(R.string.pos_report_todate_check), Toast.LENGTH_SHORT).show();
                activity.removeDialog(2);
                // removeDialog(2) runs on both paths, but this early return skips the
                // dateDialog.dismiss at the end.
                return;
            } else {
                FilterActivity20150320.fromMillis = set_fromMillis;
                // Calendar months count from zero, so monthOfYear 0 is shown as month 01.
                activity.fromDateText.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                activity.removeDialog(2);
            }
        } else {
            activity.toYear = year;
            activity.toMonth = monthOfYear;
            activity.toDay = dayOfMonth;

            activity.calendar.set(activity.toYear, activity.toMonth, activity.toDay, 23, 59, 59);
            long set_toMillis = activity.calendar.getTimeInMillis();
            if (set_toMillis < FilterActivity20150320.fromMillis) {
                Toast.makeText(activity, activity.getString(R.string.pos_report_todate_check), Toast.LENGTH_SHORT).show();
                activity.removeDialog(3);
                return;
            } else {
                FilterActivity20150320.toMillis = set_toMillis;
                activity.toDateText.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                activity.removeDialog(3);
            }
        }
        activity.dateDialog.dismiss();
    }
}
