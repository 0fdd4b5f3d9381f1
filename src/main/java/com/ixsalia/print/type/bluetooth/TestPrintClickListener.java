/*
 * Test print button handler; through the activity, the presenter builds and submits a sample for
 * the current usage.
 */
package com.ixsalia.print.type.bluetooth;

import android.view.View;

class TestPrintClickListener implements View.OnClickListener {
    final BluetoothPrinterEditActivity activity;

    TestPrintClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.testPrint();
    }
}
