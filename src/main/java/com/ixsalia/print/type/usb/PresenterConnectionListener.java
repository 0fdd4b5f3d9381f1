/*
 * Receives connection changes from the shared PrintModelStore and passes them to the view, but
 * only for the printer being edited.
 */
package com.ixsalia.print.type.usb;

import com.ixsalia.print.model.PrintModelStore;

class PresenterConnectionListener implements PrintModelStore.ConnectionListener {
	final UsbPrinterEditPresenter presenter;

	PresenterConnectionListener(UsbPrinterEditPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onConnectionChanged(String model, boolean isConnected) {
		// Events for other printers are dropped by comparing the reported identifier with the
		// selected printer's identifier, so selection must already be loaded.
		if (presenter.selection.getPrinter().getIdentifier().equals(model)) {
			presenter.view.showConnected(isConnected);
		}
	}

}
