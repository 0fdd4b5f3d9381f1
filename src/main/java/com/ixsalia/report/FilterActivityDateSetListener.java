/*
 * Turns a picked date into the start or end bound of the report filter, as chosen by the
 * activity's isFromDate flag. The start bound is the day at 00:00:00 and the end bound is the day
 * at 23:59:59, both in milliseconds held in the activity's own fields. A start after the current
 * end, or an end before the current start, is refused with a toast and leaves that bound and its
 * text unchanged.
 */
package com.ixsalia.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * 报表筛选界面日期选择完成事件监听
 *
 * @extends android.app.DatePickerDialog.OnDateSetListener
 */
class FilterActivityDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FilterActivity activity;

    FilterActivityDateSetListener(FilterActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        if (activity.isFromDate) { //开始时间
            activity.fromYear = year;
            activity.fromMonth = monthOfYear;
            activity.fromDay = dayOfMonth;

            activity.calendar.set(activity.fromYear, activity.fromMonth, activity.fromDay, 0, 0, 0);
            long set_fromMillis = activity.calendar.getTimeInMillis();
            if (set_fromMillis > activity.toMillis) {
                Toast.makeText(
                        activity, activity.getString(R.string.pos_report_todate_check), Toast.LENGTH_SHORT
                ).show();
                // The early return skips dismissing the date dialog, so after a refusal it is not
                // closed here.
                return;
            } else {
                activity.fromMillis = set_fromMillis;
                activity.fromDateText.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        } else { //结束时间
            activity.toYear = year;
            activity.toMonth = monthOfYear;
            activity.toDay = dayOfMonth;

            activity.calendar.set(activity.toYear, activity.toMonth, activity.toDay, 23, 59, 59);
            long set_toMillis = activity.calendar.getTimeInMillis();
            if (set_toMillis < activity.fromMillis) {
                Toast.makeText(
                        activity, activity.getString(R.string.pos_report_todate_check), Toast.LENGTH_SHORT
                ).show();
                return;
            } else {
                activity.toMillis = set_toMillis;
                // The text shows a one-based month, e.g. monthOfYear 11 with day 5 becomes month
                // 12, day 05.
                activity.toDateText.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }
        activity.dateDialog.dismiss();
    }
}
