/*
 * Shows a short toast saying the name is invalid; notifyInvalidName hands it to runOnUi when the
 * printer name is null or empty.
 */
package com.ixsalia.print.type.serial;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class InvalidNameToast implements Runnable {
    final SerialPrinterEditActivity activity;

    InvalidNameToast(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity,
                activity.getString(R.string.printer_notify_invalid_name),
                Toast.LENGTH_SHORT).show();
    }
}
