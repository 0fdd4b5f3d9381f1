/*
 * UI task showing a short invalid-address toast; validateInput reaches it through
 * showInvalidAddress when the address is null or isValidAddress rejects it.
 */
package com.ixsalia.print.type.net;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class InvalidAddressRunnable implements Runnable {
    final NetPrinterEditActivity activity;

    InvalidAddressRunnable(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.printer_notify_invalid_address), Toast.LENGTH_SHORT).show();
    }
}
