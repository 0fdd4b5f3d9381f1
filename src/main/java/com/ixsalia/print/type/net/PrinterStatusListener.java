/*
 * Receives connection changes from the printer store and passes them to the view only for the
 * printer being edited.
 */
package com.ixsalia.print.type.net;

import com.ixsalia.print.model.PrintModelStore;

class PrinterStatusListener implements PrintModelStore.ConnectionListener {

    final NetPrinterEditPresenter presenter;

    PrinterStatusListener(NetPrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionChanged(String ticket, boolean connected) {
        // Changes whose ticket differs from this printer's identifier are ignored; equals is
        // called on the identifier, so it must not be null.
        if(presenter.printerConfig.getPrinter().getIdentifier().equals(ticket)) {
            presenter.view.setConnected(connected);
        }
    }
}
