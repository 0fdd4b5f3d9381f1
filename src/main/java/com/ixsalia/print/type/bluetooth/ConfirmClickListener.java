/*
 * Save button handler; it has the activity save the selection through the presenter, which then
 * closes the screen.
 */
package com.ixsalia.print.type.bluetooth;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BluetoothPrinterEditActivity activity;

    ConfirmClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSettings();
    }
}
