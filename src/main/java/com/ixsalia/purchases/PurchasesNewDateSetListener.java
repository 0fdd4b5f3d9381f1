/*
 * Stores the picked date. It shows the date on the date button and sets the order time to noon of
 * that day in milliseconds.
 */
package com.ixsalia.purchases;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PurchasesNewDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Purchases_new owner;

	PurchasesNewDateSetListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months start at zero, so month 0 is shown as 1 and month 11 as 12.
		owner.dateButton.setText(year + "-" + (month + 1) + "-" + day);
		owner.calendar.set(year, month, day, 12, 0, 0);
		owner.orderTime = owner.calendar.getTimeInMillis();
	}
}
