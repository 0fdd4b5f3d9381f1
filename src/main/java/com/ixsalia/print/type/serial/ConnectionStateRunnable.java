/*
 * Sets the status value view's activated and enabled flags together to the given connection state,
 * true when connected and false otherwise; the activity passes it to runOnUi after changing the
 * status text.
 */
package com.ixsalia.print.type.serial;

class ConnectionStateRunnable implements Runnable {
    final SerialPrinterEditActivity activity;
    private final boolean connected;

    ConnectionStateRunnable(SerialPrinterEditActivity activity,
            final boolean connected) {
        this.activity = activity;
        this.connected = connected;
    }

    @Override
    public void run() {
        if (connected) {
            activity.layout.statusRow.value.getView().setActivated(true);
            activity.layout.statusRow.value.getView().setEnabled(true);
        } else {
            activity.layout.statusRow.value.getView().setActivated(false);
            activity.layout.statusRow.value.getView().setEnabled(false);
        }
    }
}
