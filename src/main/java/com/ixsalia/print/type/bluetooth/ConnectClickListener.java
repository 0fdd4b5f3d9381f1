/*
 * Status row handler; it asks the activity to connect the printer, which happens only when it is
 * not already connected.
 */
package com.ixsalia.print.type.bluetooth;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {
    final BluetoothPrinterEditActivity activity;

    ConnectClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.connectPrinter();
    }
}
