/*
 * Writes the date chosen in the dialog back to the assembly screen, both as display text and as
 * epoch milliseconds in createTime.
 */
package com.ixsalia.production;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AssembleDateSetListener
    implements DatePickerDialog.OnDateSetListener
{
    final Assemble_Template activity;

    AssembleDateSetListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onDateSet(DatePicker datepicker, int nYear, int nMonthOfYear, int nDayOfMonth)
    {
        // DatePicker months are zero-based, so one is added for display: month index 2 and day 5
        // in year Y show as Y-3-5, with no zero padding.
        activity.dateText.setText((new StringBuilder(String.valueOf(nYear))).append("-").append(nMonthOfYear + 1).append("-").append(nDayOfMonth).toString());
        // The time is fixed at 12:00:00, so the stored timestamp falls at midday in the calendar's
        // time zone; the calendar's millisecond field is not reset by this call.
        activity.calendar.set(nYear, nMonthOfYear, nDayOfMonth, 12, 0, 0);
        activity.createTime = activity.calendar.getTimeInMillis();
    }
}
