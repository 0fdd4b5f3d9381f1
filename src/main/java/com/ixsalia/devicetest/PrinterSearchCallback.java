package com.ixsalia.devicetest;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.PrinterController;

class PrinterSearchCallback implements PrinterController.ControllerListener {
    final PrinterTest outer;

    PrinterSearchCallback(PrinterTest printerTest) {
        outer = printerTest;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
        outer.markSearchDone();
    }

    @Override
    public void onError() {
        outer.markSearchDone();
    }

    @Override
    public void onPrinterAdded(PrinterModel model) {
        outer.foundPrinters.add(model);
    }
}
