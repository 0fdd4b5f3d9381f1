/*
 * Shows a short toast saying the path is invalid; notifyInvalidPath hands it to runOnUi when the
 * path is null or rejected.
 */
package com.ixsalia.print.type.serial;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class InvalidPathToast implements Runnable {
    final SerialPrinterEditActivity activity;

    InvalidPathToast(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity,
                activity.getString(R.string.printer_notify_invalid_path),
                Toast.LENGTH_SHORT).show();
    }
}
