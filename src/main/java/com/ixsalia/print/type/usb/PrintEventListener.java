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
		if (state == 4) {
			presenter.view.showConnected(true);
			presenter.view.showPrintSuccess();
		} else if (state == 5) {
			presenter.view.showPrintFailure();
		}
	}
}
