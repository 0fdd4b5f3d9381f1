/*
 * Turns a test print task's state changes into view feedback. Success also marks the status as
 * connected; failure only shows the error.
 */
package com.ixsalia.print.type.usb;

import com.ixsalia.print.model.PrintTask;

class PrintEventListener implements PrintTask.StateListener {
	final UsbPrinterEditPresenter presenter;

	PrintEventListener(UsbPrinterEditPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStateChanged(PrintTask task, int state) {
		// 4: printed, 5: failed
		if (state == PrintTask.STATE_PRINTED) {
			presenter.view.showConnected(true);
			presenter.view.showPrintSuccess();
		} else if (state == PrintTask.STATE_FAILED) {
			presenter.view.showPrintFailure();
		}
	}
}
