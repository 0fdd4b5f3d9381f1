/*
 * Closes the USB printer edit screen when the title bar's back button is tapped, by finishing the
 * owning activity.
 */
package com.ixsalia.print.type.usb;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final UsbPrinterEditActivity activity;

	BackClickListener(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
