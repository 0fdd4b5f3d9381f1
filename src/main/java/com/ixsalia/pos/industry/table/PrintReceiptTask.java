/*
 * Prints the dialog's receipt on the main printer with the address, port and copy count stored in
 * settings, choosing the 58mm text when receiptPaperWidth is "58mm" and the 40 text otherwise.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

/**
 * 打印小票<br>
 */
class PrintReceiptTask implements Runnable {

    final PosPayDialog owner;

    PrintReceiptTask( PosPayDialog dialog ) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        try {
            SettingsStore settings = new SettingsStore(owner.context);
            String printerAddress = settings.getPrinterAddress();
            String printerPort = settings.getPrinterPort();
            int copyCount = settings.getCopyCount();
            settings.close();
            // The port is parsed as an int here; a blank or non-numeric port throws
            // NumberFormatException, which the catch below reports, and nothing prints.
            SerialPrinter printer = new SerialPrinter(owner.context, printerAddress, Integer.parseInt(printerPort));
            if( "58mm".equals(owner.receiptPaperWidth) ) {
                printer.printReceipt(owner.receiptText58, "100001", copyCount);
            } else {
                printer.printReceipt(owner.receiptText40, "100001", copyCount);
            }
            printer.flush();
            printer.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
