package com.ixsalia.devicetest;

import com.ixsalia.print.model.PrintTask;

class PrintJobCallback implements PrintTask.StateListener {
    final PrinterTest outer;

    PrintJobCallback(PrinterTest printerTest) {
        outer = printerTest;
    }

    @Override
    public void onStateChanged(PrintTask printJob, int status) {
        if (!printJob.isFinished()) {
            return;
        }
        outer.printedCount++;
        if (status == 5) {
            outer.printSuccess = false;
            outer.appendLog(String.format("%s: printing failed", printJob.getPrinter().getName()));
        } else if (status == 4) {
            outer.appendLog(String.format("%s: printed", printJob.getPrinter().getName()));
        }
    }
}
