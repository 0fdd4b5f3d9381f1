/*
 * Run on a background thread, prints a single spacer receipt through ReceiptPrintStore when the
 * dialog's pay mode is 0 or 3; in any other mode it does nothing.
 */
package com.ixsalia.pos;

import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;

class PrintTask
        implements Runnable {
    final PrintResultHandler resultHandler;

    PrintTask(PrintResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void run() {
        if ((this.resultHandler.screen.payMode == 0) || (this.resultHandler.screen.payMode == 3)) {
            Receipt.ReceiptTemplateBuilder newLineTemplate = new Receipt.ReceiptTemplateBuilder();
            newLineTemplate.addSpacer();
            ReceiptPrintStore.getInstance(this.resultHandler.screen.context).print(newLineTemplate.build());
        }
    }
}
