/*
 * Prints the take-out receipt built by OrderActionClickListener away from the click thread, once
 * per configured copy.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.pos.printer.ReceiptPrinter;

class ReceiptPrintRunnable implements Runnable {

    final OrderActionClickListener owner;
    private final String copies;
    private final String receiptBody;
    private final String receiptFooter;
    private final boolean withQrCode;

    ReceiptPrintRunnable(OrderActionClickListener owner, String copies, String head,
                         String receiptBody, boolean withQrCode) {
        this.owner = owner;
        this.copies = copies;
        // The head text is kept in receiptBody and the body-plus-footer text in receiptFooter, so
        // printItems receives them in head, body order.
        this.receiptBody = head;
        this.receiptFooter = receiptBody;
        this.withQrCode = withQrCode;
    }

    @Override
    public void run() {
        try {
            ReceiptPrinter receipt = new ReceiptPrinter(owner.adapter.takeOut);
            int times = 1;
            // Null or empty copies means one copy, and 0 or a negative value prints nothing. A
            // non-numeric value throws inside the try, so only the stack trace is logged.
            if (copies != null && !"".equals(copies)) {
                times = Integer.parseInt(copies);
            }
            for (int i = 0; i < times; i++) {
                receipt.printItems(new String[]{receiptBody, receiptFooter, "100001"});
                // The optional QR image follows the text on every copy.
                if (withQrCode) {
                    receipt.printImage("mnt/sdcard/ixsalia/weixin_200_200.bmp");
                }
                receipt.feedLines();
                receipt.carriageReturn();
            }
            receipt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
