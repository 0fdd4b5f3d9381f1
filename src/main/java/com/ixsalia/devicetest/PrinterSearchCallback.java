package com.ixsalia.devicetest;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.PrinterSearcher;

class PrinterSearchCallback implements PrinterSearcher.SearchListener {
    final PrinterTest outer;

    PrinterSearchCallback(PrinterTest printerTest) {
        outer = printerTest;
    }

    @Override
    public void onSearchStart() {
    }

    @Override
    public void onSearchFinished() {
        outer.markSearchDone();
    }

    @Override
    public void onSearchError() {
        outer.markSearchDone();
    }

    @Override
    public void onPrinterFound(PrinterModel model) {
        outer.foundPrinters.add(model);
    }
}
