/*
 * Writes a picked date into either the start or end field of Sync, chosen by sync.syncing, which
 * the dialog-opening listeners set just before showDialog(1).
 */
package com.ixsalia.sync;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * 日期对话框的日期设置监听器
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
  final Sync sync;

  DateSetListener(Sync sync) {
    super();
    this.sync = sync;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear,
                        int dayOfMonth) {
    if (sync.syncing) {
      TextView dateView = sync.startDateView;
      // DatePicker months are zero-based, so month 0 is shown as 1.
      dateView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
      // The start date is set to 00:00:00 so the range begins at the start of that day.
      sync.calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
      sync.startTime = sync.calendar.getTimeInMillis();
    } else {
      TextView dateView = sync.endDateView;
      dateView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
      // The end date uses 23:59:59 so the last day is fully included.
      sync.calendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
      sync.endTime = sync.calendar.getTimeInMillis();
    }
  }
}
