/*
 * Opens the cash drawer through a ReceiptPrinter on its own thread, so printer I/O stays off the
 * UI thread; an exception is caught and only its stack trace printed.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.pos.printer.ReceiptPrinter;

/**
 * 打开钱箱线程<br>
 */
class CashDrawerOpenThread extends Thread {

    final CashDrawerClickListener listener;

    CashDrawerOpenThread( CashDrawerClickListener listener ) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ReceiptPrinter rp = new ReceiptPrinter(listener.activity);
            rp.openCashDrawer();
            rp.close();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}
