/*
 * UI task showing a short no-usage toast; validateInput triggers it when the usage code is 0,
 * before checking address and port.
 */
package com.ixsalia.print.type.net;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class UsageUnspecifiedRunnable implements Runnable {
    final NetPrinterEditActivity activity;

    UsageUnspecifiedRunnable(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.printer_notify_usage_unspecified), Toast.LENGTH_SHORT).show();
    }
}
