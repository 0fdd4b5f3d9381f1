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
        // each printer finishes on its own thread: one at a time, and counted last, so the waiting
        // thread that sees the count also sees this job's result and log line
        synchronized (printerTest) {
            if (status == PrintTask.STATE_FAILED) {
                printerTest.printSuccess = false;
                printerTest.appendLog(String.format("%s: printing failed", printJob.getPrinter().getName()));
            } else if (status == PrintTask.STATE_PRINTED) {
                printerTest.appendLog(String.format("%s: printed", printJob.getPrinter().getName()));
            }
            printerTest.printedCount++;
        }
    }
}
