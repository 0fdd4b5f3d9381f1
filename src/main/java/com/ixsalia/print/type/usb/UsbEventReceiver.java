/*
 * Routes the USB broadcasts that the activity registers for between onStart and onStop to the
 * presenter. Attach, permission and detach events each lead to updateConnection, which rechecks
 * the store and refreshes the status row.
 */
package com.ixsalia.print.type.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

class UsbEventReceiver extends BroadcastReceiver {
	final UsbPrinterEditActivity activity;

	UsbEventReceiver(UsbPrinterEditActivity host) {
		activity = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
			// A missing device extra is ignored and not passed on, so no recheck happens for that
			// attach.
			Object obj = intent.getExtras().get("device");
			if (obj != null) {
				activity.presenter.onDeviceAttached((UsbDevice) obj);
			}

		} else if (action.equals("com.ixsalia.USB_PERMISSION")) {
			// The cast and unboxing need a Boolean under "permission". The presenter does not use
			// the flag and rechecks the store either way.
			boolean granted = (Boolean) intent.getExtras().get("permission");
			activity.presenter.onPermissionResult(granted);

		} else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
			activity.presenter.onDeviceDetached();
		}
	}
}
