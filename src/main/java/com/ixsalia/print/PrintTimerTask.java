/*
 * Runs one test batch on the manager's scheduler thread: it builds five numbered receipts and
 * submits a print task for each receipt to each assigned printer through the manager's store.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.renderer.CodepageReceiptRenderer;
import com.ixsalia.print.usage.PrinterUsage;

import java.util.Iterator;

class PrintTimerTask implements Runnable {
    final PrinterManager manager;

    PrintTimerTask(PrinterManager panel) {
        this.manager = panel;
    }

    // Sends a batch of five test receipts to every assigned printer.
    @Override
    public void run() {
        // One increment per run, before any receipt is built, so the third run prints 3-1 to 3-5;
        // with two assigned printers that makes ten tasks.
        ++this.manager.batchNumber;

        for(int i = 0; i < 5; ++i) {
            Receipt receipt = this.manager.buildTestPage(this.manager.batchNumber, i + 1);
            Iterator<PrinterUsage> iterator = this.manager.assignedPrinters.iterator();

            while(iterator.hasNext()) {
                PrinterUsage usage = iterator.next();
                PrintTask printTask;
                // Usage value 2 gets a CodepageReceiptRenderer; any other value uses the
                // two-argument PrintTask constructor.
                if (usage.getUsage().getValue() == 2) {
                    printTask = new PrintTask(usage.getPrinter(), receipt, new CodepageReceiptRenderer());
                } else {
                    printTask = new PrintTask(usage.getPrinter(), receipt);
                }

                this.manager.printerStore.submit(printTask);
            }
        }

    }
}
