/*
 * UI task showing a short invalid-name toast; validateInput reaches it through showInvalidName
 * when the printer name is null or empty.
 */
package com.ixsalia.print.type.net;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class InvalidNameRunnable implements Runnable {
    final NetPrinterEditActivity activity;

    InvalidNameRunnable(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.printer_notify_invalid_name), Toast.LENGTH_SHORT).show();
    }
}
