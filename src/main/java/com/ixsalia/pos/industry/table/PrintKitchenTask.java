/*
 * Prints the dialog's receipt text on the second printer, reading that printer's address, port and
 * copy count from settings. The 58mm text is used when secondPaperWidth equals "58mm" and the 40
 * text otherwise; an exception is caught and only its stack trace printed.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

/**
 * 使用第二台打印机打印小票<br>
 */
class PrintKitchenTask implements Runnable {

    final PosPayDialog owner;

    PrintKitchenTask( PosPayDialog dialog ) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        try {
            SettingsStore settings = new SettingsStore(owner.context);
            String printerAddress = settings.getSecondPrinterAddress();
            String printerPort = settings.getSecondPrinterPort();
            int copyCount = settings.getSecondCopyCount();
            // The store is closed before connecting, so it is not held open while printing.
            settings.close();
            SerialPrinter printer = new SerialPrinter(owner.context, printerAddress, printerPort);
            if( "58mm".equals(owner.secondPaperWidth) ) {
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
