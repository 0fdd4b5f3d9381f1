/*
 * Runs through runOnUi to show the printer as connected or disconnected in the status row. It also
 * sets the activated flag, which the activable_text_color state list uses to pick the text color.
 */
package com.ixsalia.print.type.usb;

import com.ixsalia.autoprint.R;

class ConnectionStatusUpdater implements Runnable {
	final UsbPrinterEditActivity activity;
	/**
	 * Captured when showConnected is called, so the posted runnable applies that value even if it
	 * runs later.
	 */
	private final boolean connected;

	ConnectionStatusUpdater(UsbPrinterEditActivity activity, boolean connected) {
		this.activity = activity;
		this.connected = connected;
	}

	@Override
	public void run() {
		if (connected) {
			activity.layout.statusItem.value.getView().setText(R.string.printer_connected);
			activity.layout.statusItem.value.getView().setActivated(true);
		} else {
			activity.layout.statusItem.value.getView().setActivated(false);
			activity.layout.statusItem.value.getView().setText(activity.getString(R.string.printer_disconnected));
		}
	}
}
