/*
 * Shows a short toast saying no usage is set; notifyUnspecifiedUsage passes it to runOnUi when the
 * usage code is 0 during validation.
 */
package com.ixsalia.print.type.serial;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class UnspecifiedUsageToast implements Runnable {
    final SerialPrinterEditActivity activity;

    UnspecifiedUsageToast(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity,
                activity.getString(R.string.printer_notify_usage_unspecified),
                Toast.LENGTH_SHORT).show();
    }
}
