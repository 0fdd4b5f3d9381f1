/*
 * Prints the submitted order on the receipt printer as many times as the stored ticket count says.
 * Each copy prints the receipt text, product text and "100001", then an image file when dualPrint
 * is set, then feeds paper and returns the carriage. With cash payment selected the printer is
 * flushed before the copies print.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.util.SettingsStore;

/**
 * 打印小票<br>
 */
class PrintTicketsRunnable implements Runnable {

    final SubmitResultHandler handler;

    PrintTicketsRunnable( SubmitResultHandler handler ) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            SettingsStore sp = new SettingsStore(handler.owner.context);
            String copyString = sp.getTicketCount();
            sp.close();
            ReceiptPrinter rp = new ReceiptPrinter(handler.owner.context);
            if( handler.owner.cashRadio.isChecked() ) {
                rp.flushPrinter();
            }

            // A null or empty count gives one copy, "3" gives three and "0" none; non-numeric text
            // throws and skips printing.
            int copies = copyString == null || "".equals(copyString) ? 1 : Integer.parseInt(copyString);
            for( int i = 0; i < copies; i++ ) {
                rp.printItems(new String[]{ handler.owner.receiptText, handler.owner.productText, "100001" });
                if( handler.owner.dualPrint ) {
                    String imagePath = "mnt/sdcard/ixsalia/weixin_200_200.bmp";
                    rp.printImage(imagePath);
                }
                rp.feedLines();
                rp.carriageReturn();
            }

            rp.close();

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
