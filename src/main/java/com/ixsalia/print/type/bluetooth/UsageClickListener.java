/*
 * Usage row handler; it opens the dialog that lists the receipt, tag and kitchen usages.
 */
package com.ixsalia.print.type.bluetooth;

import android.view.View;

class UsageClickListener implements View.OnClickListener {
    final BluetoothPrinterEditActivity activity;

    UsageClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUsageDialog();
    }
}
