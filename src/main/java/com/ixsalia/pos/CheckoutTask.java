/*
 * Runs checkout away from the click handler. It builds the receipt data, passes the order items to
 * the promotion calculator, adds the payment record, saves the order and its payments together,
 * then posts the outcome to the dialog's submitHandler. Each stage's elapsed time in milliseconds
 * is printed to standard output.
 */
package com.ixsalia.pos;

import android.os.Message;

import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.sales.order.SalesOrderSaver;

import org.json.JSONObject;

/**
 * 结账任务
 * 
 */
class CheckoutTask implements Runnable {
    CheckoutTask(PosPayDialog dialog, boolean print) {
        this.owner = dialog;
        this.shouldPrint = print;
    }

    final PosPayDialog owner;
    private final boolean shouldPrint;

    @Override
    public void run() {
        long t0 = System.currentTimeMillis();
        this.owner.buildReceipt();
        long t1 = System.currentTimeMillis();
        System.out.println("initPrintData()   " + (t1 - t0));

        long t2 = System.currentTimeMillis();
        // The calculator is a shared instance; its promotion info is set to null once this order's
        // items have been passed in.
        PromotionCalculator promotionCalculator = PromotionCalculator.getInstance(this.owner.context);
        promotionCalculator.collectPromotionItems(this.owner.orderItems);
        promotionCalculator.setPromotionInfo((JSONObject) null);
        long t3 = System.currentTimeMillis();
        System.out.println("pbm.addPresent(itemArrayList);   " + (t3 - t2));
        long t4 = System.currentTimeMillis();
        // The payment record is added before saving, so paymentRecords already holds it when
        // saveOrderWithPayments runs.
        this.owner.addPaymentRecord();
        SalesOrderSaver sbm = new SalesOrderSaver(this.owner.context);
        boolean success = sbm.saveOrderWithPayments(
                this.owner.orderItems,
                this.owner.paymentRecords);
        sbm.close();
        long t5 = System.currentTimeMillis();
        System.out.println("sbm.create(itemArrayList,payArrayList);   "
                + (t5 - t4));
        Message msg = new Message();
        // The message carries a two-element boolean array: index 0 is the save result and index 1
        // is whether to print. msg.what is left at 0.
        msg.obj = new boolean[]{success, shouldPrint};
        this.owner.submitHandler.sendMessage(msg);
    }

}
