/*
 * Forwards controller events to the manager's callback; a newly reported printer that is not
 * already assigned is also added to pendingPrinters.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.PrinterModel;

class PrinterEventListener implements PrinterController.ControllerListener {
    final PrinterManager manager;

    PrinterEventListener(PrinterManager panel) {
        this.manager = panel;
    }

    @Override
    public void onDisconnected() {
        // onAppIdle is reported only when neither the USB nor the network controller still reports
        // connected.
        if(!this.manager.isConnected()) {
            this.manager.callback.onAppIdle();
        }

    }

    @Override
    public void onError() {
        // Errors are reported through onTestPrinted, with no error code.
        this.manager.callback.onTestPrinted();
    }

    @Override
    public void onPrinterAdded(PrinterModel printer) {
        if(!this.manager.isAssigned(printer)) {
            this.manager.pendingPrinters.add(printer);
            this.manager.callback.onPrinterAttached(printer);
        }

    }

    @Override
    public void onConnected() {
        this.manager.callback.onAppReady();
    }
}
