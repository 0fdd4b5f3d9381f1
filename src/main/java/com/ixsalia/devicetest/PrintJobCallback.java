package com.ixsalia.devicetest;

import com.ixsalia.print.model.PrintJob;

class PrintJobCallback implements PrintJob.Listener {
    final PrinterTest outer;

    PrintJobCallback(PrinterTest printerTest) {
        outer = printerTest;
    }

    @Override
    public void onPrintStatus(PrintJob printJob, int status) {
        if (!printJob.isFinished()) {
            return;
        }
        outer.printedCount++;
        if (status == 5) {
            outer.printSuccess = false;
            outer.log(String.format("", printJob.getPrinter().getName()));
        } else if (status == 4) {
            outer.log(String.format("", printJob.getPrinter().getName()));
        }
    }
}
