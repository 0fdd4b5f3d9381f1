/*
 * Disables one button-bar button, and the presenter's state picks which one; the activity runs it
 * through runOnUi right before a test print is submitted.
 */
package com.ixsalia.print.type.usb;

class ButtonStateRefresher implements Runnable {
	final UsbPrinterEditActivity activity;

	ButtonStateRefresher(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// State 1 disables the second row's first button. Any other state, including the 2 that
		// loadSelection sets, disables the first row's second button, which is the test-print
		// button.
		if (activity.presenter.getState() == 1) {
			activity.layout.buttonBar.secondRow.firstButton.getView().setEnabled(false);
		} else {
			activity.layout.buttonBar.firstRow.secondButton.getView().setEnabled(false);
		}
	}

}
