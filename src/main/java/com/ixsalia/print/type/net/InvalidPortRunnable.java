/*
 * UI task showing a short invalid-port toast; validateInput reaches it through showInvalidPort
 * when NetPrinterModel.isValidPort rejects the configured port.
 */
package com.ixsalia.print.type.net;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class InvalidPortRunnable implements Runnable {
    final NetPrinterEditActivity activity;

    InvalidPortRunnable(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.printer_notify_invalid_port), Toast.LENGTH_SHORT).show();
    }
}
