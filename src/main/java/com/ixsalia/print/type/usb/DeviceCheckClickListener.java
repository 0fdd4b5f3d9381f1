/*
 * Forwards a tap on the status row to the activity, which starts a connection attempt only if the
 * printer is not already connected.
 */
package com.ixsalia.print.type.usb;

import android.view.View;

class DeviceCheckClickListener implements View.OnClickListener {
	final UsbPrinterEditActivity activity;

	DeviceCheckClickListener(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onDeviceCheckClick();
	}
}
