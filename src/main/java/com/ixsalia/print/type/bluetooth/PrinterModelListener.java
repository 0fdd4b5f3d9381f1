/*
 * Passes connection changes from the printer store to the view, but only when the reported name
 * equals the selected printer's identifier; other printers are ignored.
 */
package com.ixsalia.print.type.bluetooth;

import com.ixsalia.print.model.PrintModelStore;

class PrinterModelListener implements PrintModelStore.ConnectionListener {
    final PrinterEditPresenter presenter;

    PrinterModelListener(PrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionChanged(String name, boolean isConnected) {
        if (presenter.selection.getPrinter().getIdentifier().equals(name)) {
            presenter.view.setConnected(isConnected);
        }
    }
}
