/*
 * UI-thread task run after a failed test print. It enables the test button again, taking the edit
 * group's in state 2 and the add group's otherwise, then shows a short failure toast.
 */
package com.ixsalia.print.type.bluetooth;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PrintFailedTask implements Runnable {
    final BluetoothPrinterEditActivity activity;

    PrintFailedTask(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.presenter.getState() == 2) {
            activity.layout.buttonLayout.editGroup.testButton.getView().setEnabled(true);
        } else {
            activity.layout.buttonLayout.addGroup.testButton.getView().setEnabled(true);
        }

        Toast.makeText(
                activity.self,
                activity.getString(R.string.printer_notify_usb_print_failed),
                Toast.LENGTH_SHORT).show();
    }
}
