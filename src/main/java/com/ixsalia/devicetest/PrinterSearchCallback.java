/*
 * Feeds controller events into its PrinterTest: each reported printer goes into foundPrinters, and
 * a disconnect or error calls markSearchDone, which ends the search wait only if the controller is
 * no longer connected.
 */
package com.ixsalia.devicetest;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.PrinterController;

class PrinterSearchCallback implements PrinterController.ControllerListener {
    final PrinterTest printerTest;

    PrinterSearchCallback(PrinterTest printerTest) {
        this.printerTest = printerTest;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
        printerTest.markSearchDone();
    }

    @Override
    public void onError() {
        printerTest.markSearchDone();
    }

    @Override
    public void onPrinterAdded(PrinterModel model) {
        printerTest.foundPrinters.add(model);
    }
}
