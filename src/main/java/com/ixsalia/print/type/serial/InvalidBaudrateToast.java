/*
 * Shows a short toast saying the baud rate is invalid; notifyInvalidBaudrate hands it to runOnUi
 * when validation rejects the rate.
 */
package com.ixsalia.print.type.serial;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class InvalidBaudrateToast implements Runnable {
    final SerialPrinterEditActivity activity;

    InvalidBaudrateToast(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity,
                activity.getString(R.string.printer_notify_invalid_baudrate),
                Toast.LENGTH_SHORT).show();
    }
}
