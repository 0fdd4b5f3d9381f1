/*
 * Opens the usage picker dialog when the usage row is tapped, by delegating to the activity.
 */
package com.ixsalia.print.type.usb;

import android.view.View;

class UsageClickListener implements View.OnClickListener {
	final UsbPrinterEditActivity activity;

	UsageClickListener(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showUsageDialog();
	}
}
