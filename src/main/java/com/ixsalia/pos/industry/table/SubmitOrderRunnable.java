/*
 * Saves the order off the UI thread: builds the receipt, saves the payment, then stores the
 * product cursor, pay records and table info as a sales order. It then sends dismissHandler a
 * message whose obj is a boolean array of the save result and printAfterSubmit, which
 * SubmitResultHandler reads as obj[0] and obj[1].
 */
package com.ixsalia.pos.industry.table;

import android.os.Message;

import com.ixsalia.sales.order.SalesOrderSaver;

/**
 * 在新线程中保存订单信息<br>
 */
class SubmitOrderRunnable implements Runnable {

    private final boolean printAfterSubmit;

    final PosPayDialog owner;

    SubmitOrderRunnable( PosPayDialog dialog, boolean printAfterSubmit ) {
        this.owner = dialog;
        this.printAfterSubmit = printAfterSubmit;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        owner.buildReceipt();
        long end = System.currentTimeMillis();
        System.out.println("initPrintData()   " + (end - start));
        start = System.currentTimeMillis();
        end = System.currentTimeMillis();
        System.out.println("pbm.addPresent(itemArrayList);   " + (end - start));
        start = System.currentTimeMillis();
        // Runs before saveCursorOrder, which is passed the dialog's payRecords.
        owner.savePayment();
        SalesOrderSaver sbm = new SalesOrderSaver(owner.context);
        boolean saveOrderResult = sbm.saveCursorOrder(
                owner.productCursor, owner.payRecords, owner.tableInfo);
        sbm.close();
        end = System.currentTimeMillis();
        System.out.println("sbm.create(itemArrayList,payArrayList);   " + (end - start));
        Message msg = new Message();
        msg.obj = new boolean[]{ saveOrderResult, printAfterSubmit };

        owner.dismissHandler.sendMessage(msg);
    }
}
