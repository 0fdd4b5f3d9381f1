/*
 * Writes the picked date back to the new-order screen, both as text and as the order time.
 */
package com.ixsalia.sales;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
   final Sales_new salesCreate;

   DatePickerListener(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	      // DatePicker months start at 0, so one is added for display. Month index 2 and day 5
	      // show as ...-3-5, without zero padding.
	      this.salesCreate.dateTxw.setText(new StringBuilder(String.valueOf(year)).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
	      // The stored time is fixed at noon of that day in the calendar's time zone, and its
	      // millisecond value becomes the order time.
	      this.salesCreate.calendar.set(year, monthOfYear, dayOfMonth, 12, 0, 0);
	      this.salesCreate.orderDateTime = this.salesCreate.calendar.getTimeInMillis();
	   }
	}
