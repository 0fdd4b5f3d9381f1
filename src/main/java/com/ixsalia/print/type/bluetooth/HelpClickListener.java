/*
 * Root view click handler; it has the activity hide the soft keyboard through showHelp.
 */
package com.ixsalia.print.type.bluetooth;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final BluetoothPrinterEditActivity activity;

    HelpClickListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHelp();
    }
}
