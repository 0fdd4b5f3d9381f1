/*
 * Turns the chosen day and time slot in ReserveTimeDialog into a timestamp, passes it to the
 * dialog's reservation callback, and always closes the dialog.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ReserveConfirmClickListener implements View.OnClickListener {
    final ReserveTimeDialog reserveDialog;

    ReserveConfirmClickListener(ReserveTimeDialog reserveDialog) {
        this.reserveDialog = reserveDialog;
    }

    public void onClick(View clickedView) {
        // This pattern matches the "%d/%02d/%02d" dates and the "HH:mm" slots that
        // ReserveTimeDialog builds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        try {
            // The key joins a date and a time slot, for example dates[1] plus " 10:30". The same
            // label is passed to the callback along with its epoch milliseconds.
            String key = reserveDialog.dates[reserveDialog.selectedDay] + " " + reserveDialog.times[reserveDialog.selectedTime];
            // The date is parsed in the device's default time zone.
            Date date = format.parse(key);
            reserveDialog.reserveCallback.onItemConfirm(key, date.getTime());
        } catch (ParseException e) {
            // If parsing fails, the stack trace is printed and the callback is not called.
            e.printStackTrace();
        }
        // The dialog is dismissed whether parsing succeeded or failed.
        reserveDialog.dismiss();
    }
}
