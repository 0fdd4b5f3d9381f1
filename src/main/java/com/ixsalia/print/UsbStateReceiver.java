/*
 * Routes USB broadcasts to the activity's PrinterManager: attach passes the device to
 * onUsbAttached, the custom permission action refreshes the assigned list, and detach passes the
 * device to onUsbDetached.
 */
package com.ixsalia.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

class UsbStateReceiver extends BroadcastReceiver {
    final PrinterSettingsActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Attach and detach are the platform's broadcasts.
        if(action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
            Bundle extras = intent.getExtras();
            // The device comes from the "device" extra, the key of UsbManager.EXTRA_DEVICE; a
            // broadcast without a device is ignored.
            Object device = extras.get("device");
            if(device != null) {
                this.activity.printerManager.onUsbAttached((UsbDevice)device);
            }
        } else if(action.equals("com.ixsalia.USB_PERMISSION")) {
            // A permission result only refreshes the displayed assignments; no connection is
            // started here.
            this.activity.printerManager.refreshAssignments();
        } else if(action.equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
            Bundle extras = intent.getExtras();
            Object device = extras.get("device");
            if(device != null) {
                this.activity.printerManager.onUsbDetached((UsbDevice)device);
            }
        }

    }

    UsbStateReceiver(PrinterSettingsActivity panel) {
        this.activity = panel;
    }
}
