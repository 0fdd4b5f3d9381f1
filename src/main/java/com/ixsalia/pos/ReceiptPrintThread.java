/*
 * Sends one receipt built by ReceiptPrintClickListener to the printer on a background thread. It
 * prints the header, product lines, total and transaction type as four items, then an optional
 * logo, a line feed and a carriage return, and closes the printer.
 */
package com.ixsalia.pos;

import com.ixsalia.pos.printer.ReceiptPrinter;

class ReceiptPrintThread extends Thread {

        /**
         * Used only to reach the dialog's context for the printer.
         */
        final ReceiptPrintClickListener printListener;
        private final String headerText;
        private final String bodyText;
        private final String footerText;
        private final Long transacType;
        private final boolean withLogo;

        ReceiptPrintThread(ReceiptPrintClickListener printClickListener, String line1,
                           String line2, String line3,
                           Long nProductTransacType, boolean logoRequired) {
            printListener = printClickListener;
            headerText = line1;
            bodyText = line2;
            footerText = line3;
            transacType = nProductTransacType;
            withLogo = logoRequired;
        }


        @Override
        public void run() {
            try{
                ReceiptPrinter receiptPrinter = new ReceiptPrinter(printListener.dialog.context);
                receiptPrinter.printItems(new String[]{headerText, bodyText, footerText, "" + transacType});
                if(withLogo){
                    receiptPrinter.printImage("mnt/sdcard/ixsalia/weixin_200_200.bmp");
                }
                receiptPrinter.feedLines();
                receiptPrinter.carriageReturn();
                receiptPrinter.close();
            }
            catch(Exception ex){
                // Any printing error is only logged, so a failed print ends the thread without
                // telling the user.
                ex.printStackTrace();
            }
        }

    }
