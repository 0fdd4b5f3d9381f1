/*
 * Forwards a tap on the first row's first button to the activity, which saves the selection and
 * closes the screen.
 */
package com.ixsalia.print.type.usb;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final UsbPrinterEditActivity activity;

	SaveClickListener(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSaveClick();
	}
}
