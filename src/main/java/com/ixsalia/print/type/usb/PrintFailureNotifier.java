/*
 * Runs through runOnUi when a test print fails. It re-enables a button chosen by presenter state
 * and shows a short failure toast from a string resource.
 */
package com.ixsalia.print.type.usb;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PrintFailureNotifier implements Runnable {
	final UsbPrinterEditActivity activity;

	PrintFailureNotifier(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// State 2, the value loadSelection sets, re-enables the first row's second button, which
		// is the test-print button that ButtonStateRefresher disabled for that state.
		if (activity.presenter.getState() == 2) {
			activity.layout.buttonBar.firstRow.secondButton.getView().setEnabled(true);
		} else {
			activity.layout.buttonBar.secondRow.firstButton.getView().setEnabled(true);
		}
		Toast.makeText(activity, activity.getString(R.string.printer_notify_usb_print_failed), Toast.LENGTH_SHORT).show();
	}

}
