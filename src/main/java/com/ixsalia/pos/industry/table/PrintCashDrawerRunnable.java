/*
 * Flushes and closes the receipt printer, doing nothing unless the cash radio is checked;
 * SubmitResultHandler runs it on a worker thread when no ticket is printed.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.pos.printer.ReceiptPrinter;

/**
 * 打开钱箱<br>
 */
class PrintCashDrawerRunnable implements Runnable {

    final SubmitResultHandler handler;

    PrintCashDrawerRunnable( SubmitResultHandler handler ) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if( handler.owner.cashRadio.isChecked() ) {
            ReceiptPrinter rp = new ReceiptPrinter(handler.owner.context);
            rp.flushPrinter();
            rp.close();
        }
    }
}
