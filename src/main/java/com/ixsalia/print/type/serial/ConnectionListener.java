/*
 * Forwards connection changes from the print model store to the view, but only for the printer
 * held in the presenter's current selection.
 */
package com.ixsalia.print.type.serial;

import com.ixsalia.print.model.PrintModelStore;

class ConnectionListener implements PrintModelStore.ConnectionListener {
    final SerialPrinterEditPresenter presenter;

    ConnectionListener(SerialPrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionChanged(String id, boolean connected) {
        if (presenter.selection.getPrinter().getId().equals(id)) {
            presenter.view.showConnected(connected);
        }
    }
}
