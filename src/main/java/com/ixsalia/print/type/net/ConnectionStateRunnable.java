/*
 * UI task that copies a connection flag onto the status value view: true sets it activated and
 * enabled, false clears both.
 */
package com.ixsalia.print.type.net;

class ConnectionStateRunnable implements Runnable {

    final NetPrinterEditActivity activity;
    private final boolean connected;

    ConnectionStateRunnable(NetPrinterEditActivity activity, boolean connected) {
        this.activity = activity;
        this.connected = connected;
    }

    @Override
    public void run() {
        // The flag is captured at construction, so the view shows the state passed to setConnected
        // even if this task runs later.
        if(connected) {
            activity.layout.layoutStatus.value.getView().setActivated(true);
            activity.layout.layoutStatus.value.getView().setEnabled(true);
        } else {
            activity.layout.layoutStatus.value.getView().setActivated(false);
            activity.layout.layoutStatus.value.getView().setEnabled(false);
        }
    }
}
