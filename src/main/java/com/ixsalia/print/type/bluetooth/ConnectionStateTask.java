/*
 * UI-thread task that sets the status row's text and its activated flag to show whether the
 * printer is connected. The activity posts it from setConnected.
 */
package com.ixsalia.print.type.bluetooth;

import com.ixsalia.autoprint.R;

class ConnectionStateTask implements Runnable {
    final BluetoothPrinterEditActivity activity;

    /**
     * Captured when the task is built, so the value stays fixed until the task runs later on the
     * UI thread.
     */
    private final boolean connected;

    ConnectionStateTask(BluetoothPrinterEditActivity activity, boolean connected) {
        this.activity = activity;
        this.connected = connected;
    }

    @Override
    public void run() {
        if (connected) {
            activity.layout.statusLayout.value.getView().setText(R.string.printer_connected);
            activity.layout.statusLayout.value.getView().setActivated(true);
        } else {
            activity.layout.statusLayout.value.getView().setActivated(false);
            activity.layout.statusLayout.value.getView().setText(activity.getString(R.string.printer_disconnected));
        }
    }
}
