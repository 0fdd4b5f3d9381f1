/*
 * Background work for submitting a payment. It applies the discount, builds the receipt, saves the
 * payments and then the order with them through SalesOrderSaver, and reports the result to
 * printResultHandler. The message carries the save result and whether to print at once, which the
 * handler reads as flags[0] and flags[1].
 */
package com.ixsalia.pos;

import android.os.Message;

import com.ixsalia.sales.order.SalesOrderSaver;

class SubmitTask
        implements Runnable {
    final PayDialog screen;
    private final boolean printAfterSubmit;

    SubmitTask(PayDialog screen, boolean printAfterSubmit) {
        this.screen = screen;
        this.printAfterSubmit = printAfterSubmit;
    }

    public void run() {
        this.screen.applyDiscount();

        long time1 = System.currentTimeMillis();
        this.screen.buildReceipt();
        long time2 = System.currentTimeMillis();
        System.out.println("initPrintData()   " + (time2 - time1));

        this.screen.savePayments();
        SalesOrderSaver saver = new SalesOrderSaver(this.screen.context);
        boolean mResult = saver.saveOrderWithPayments(this.screen.productList, this.screen.paymentList);
        // The saver is closed once the save returns.
        saver.close();
        long time3 = System.currentTimeMillis();
        // Business data is reported only after a successful save.
        if(mResult) {
            this.screen.reportBusiness();
        }

        System.out.println("sbm.create(itemArrayList,payArrayList);   " + (time3 - time1));

        // Sending through the handler moves the follow-up, such as toasts and printing, to the
        // handler's thread.
        Message m = new Message();
        m.obj = new boolean[]{mResult, this.printAfterSubmit};
        this.screen.printResultHandler.sendMessage(m);
    }
}
