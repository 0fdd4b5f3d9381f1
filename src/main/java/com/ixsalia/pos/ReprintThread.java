/*
 * Reprints a stored receipt on a background thread. It prints the dialog's three header lines and
 * the saved body as four items, then an optional logo, a feed and a carriage return, and closes
 * the printer.
 */
package com.ixsalia.pos;

import com.ixsalia.pos.printer.ReceiptPrinter;

class ReprintThread extends Thread {

    final ReprintClickListener reprintListener;
    private final String receiptBody;
    private final boolean withLogo;

    ReprintThread(ReprintClickListener reprintClickListener, String right,
                  boolean logoRequired) {
        reprintListener = reprintClickListener;
        receiptBody = right;
        withLogo = logoRequired;
    }


    @Override
    public void run() {
        try {
            ReceiptPrinter receiptPrinter = new ReceiptPrinter(reprintListener.dialog.context);
            // The header lines are read when the thread runs, so a setReceiptTexts call after the
            // click changes what prints.
            receiptPrinter.printItems(new String[]{reprintListener.dialog.receiptLine1, reprintListener.dialog.receiptLine2, reprintListener.dialog.receiptLine3, receiptBody});
            if (withLogo) {
                receiptPrinter.printImage("mnt/sdcard/ixsalia/weixin_200_200.bmp");
            }
            receiptPrinter.feedLines();
            receiptPrinter.carriageReturn();
            receiptPrinter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
