/*
 * Forwards a tap on the test-print button to the activity, which has the presenter build and
 * submit a sample print.
 */
package com.ixsalia.print.type.usb;

import android.view.View;

class TestPrintClickListener implements View.OnClickListener {
	final UsbPrinterEditActivity activity;

	TestPrintClickListener(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onTestPrintClick();
	}
}
