/*
 * Click handler that finishes the owning edit activity; it is set on the title bar back button.
 */
package com.ixsalia.print.type.bluetooth;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BluetoothPrinterEditActivity activity;

    BackClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
