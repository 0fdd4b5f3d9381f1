/*
 * Flushes the receipt printer on its own thread after a take-out order is paid, so the click does
 * not wait on the printer. Any exception is only logged.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.pos.printer.ReceiptPrinter;

class ReceiptDeductThread extends Thread {

    final OrderActionClickListener owner;

    ReceiptDeductThread(OrderActionClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            ReceiptPrinter receipt = new ReceiptPrinter(owner.adapter.takeOut);
            receipt.flushPrinter();
            receipt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
