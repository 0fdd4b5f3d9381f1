/*
 * Broadcast receiver for USB attach, detach and permission results. Each of these events makes the
 * presenter check the selected printer's connection again, copy the result onto the model and
 * update the view.
 */
package com.ixsalia.print.type.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

class PrinterUsbReceiver extends BroadcastReceiver {
    final BluetoothPrinterEditActivity activity;

    PrinterUsbReceiver(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
            // An attach broadcast with no device extra is ignored.
            Object device = intent.getExtras().get("device");
            if (device != null) {
                activity.presenter.onUsbAttached((UsbDevice) device);
            }
        } else

        if (action.equals("com.ixsalia.USB_PERMISSION")) {
            // Unboxes the permission extra, so the extra must be present as a Boolean.
            boolean permission = (Boolean) intent.getExtras().get("permission");
            activity.presenter.onPermissionResult(permission);
        } else

        if (action.equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
            activity.presenter.onUsbDetached();
        }
    }
}
