/*
 * Runs through runOnUi when a test print succeeds. It re-enables a button chosen by presenter
 * state, the same way the failure notifier does, and shows a short toast.
 */
package com.ixsalia.print.type.usb;

import android.widget.Toast;

class PrintSuccessNotifier implements Runnable {
	final UsbPrinterEditActivity activity;

	PrintSuccessNotifier(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.presenter.getState() == 2) {
			activity.layout.buttonBar.firstRow.secondButton.getView().setEnabled(true);
		} else {
			activity.layout.buttonBar.secondRow.firstButton.getView().setEnabled(true);
		}
		// The toast text is a literal here, whereas the failure toast reads a string resource.
		Toast.makeText(activity, "打印成功", Toast.LENGTH_SHORT).show();
	}

}
