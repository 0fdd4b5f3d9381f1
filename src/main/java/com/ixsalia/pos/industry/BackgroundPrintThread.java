/*
 * Runs on its own thread: builds a ReceiptPrinter from the owning listener's activity, flushes it
 * and closes it, and prints the stack trace of any exception instead of passing it on.
 */
package com.ixsalia.pos.industry;

import com.ixsalia.pos.printer.ReceiptPrinter;

class BackgroundPrintThread extends Thread {
    final PasswordConfirmListener owner;

    BackgroundPrintThread(PasswordConfirmListener passwordConfirmListener) {
        this.owner = passwordConfirmListener;
    }

    @Override
    public void run() {
        try {
            ReceiptPrinter printer = new ReceiptPrinter(this.owner.activity);

            printer.flushPrinter();
            printer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
