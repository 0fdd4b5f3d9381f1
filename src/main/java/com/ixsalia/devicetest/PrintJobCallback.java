package com.ixsalia.devicetest;

import com.ixsalia.print.model.PrintTask;

class PrintJobCallback implements PrintTask.StateListener {
    final PrinterTest printerTest;

    PrintJobCallback(PrinterTest printerTest) {
        this.printerTest = printerTest;
    }

    @Override
    public void onStateChanged(PrintTask printJob, int status) {
        if (!printJob.isFinished()) {
            return;
        }
        printerTest.printedCount++;
        if (status == PrintTask.STATE_FAILED) {
            printerTest.printSuccess = false;
            printerTest.appendLog(String.format("%s: printing failed", printJob.getPrinter().getName()));
        } else if (status == PrintTask.STATE_PRINTED) {
            printerTest.appendLog(String.format("%s: printed", printJob.getPrinter().getName()));
        }
    }
}
