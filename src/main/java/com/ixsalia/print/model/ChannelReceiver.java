package com.ixsalia.print.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Reports an attached or detached USB printer, keyed "vendor,product" like UsbPrinterModel, to the
 * store's connection listener.
 */
class ChannelReceiver extends BroadcastReceiver {
	final PrintModelStore store;

	ChannelReceiver(PrintModelStore store) {
		this.store = store;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
		if (device != null && store.connectionListener != null) {
			store.connectionListener.onConnectionChanged(device.getVendorId() + "," + device.getProductId(),
					UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction()));
		}
	}
}
