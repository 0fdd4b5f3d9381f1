/*
 * Runs on the background thread that ReloadDataClickListener starts and replays each prepared sale
 * in order. For each index i it places order group i and account group i into
 * factoryTest.receiptRows and accountRows and posts what=1 with the account rows. It then builds
 * the receipt, saves the order with its payments, refreshes and saves the settings, prints the
 * receipt and opens the cash drawer. Finally it posts what=2 and counts one account and one
 * product document. stringRowGroups needs at least as many entries as objectRowGroups, otherwise
 * get(i) throws.
 */
package com.ixsalia.initsetting;

import android.os.Message;

import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.util.SettingsStore;

class SalesTestRunnable implements Runnable {
    final ReloadDataClickListener clickListener;

    SalesTestRunnable(ReloadDataClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        for (int i = 0; i < clickListener.factoryTest.objectRowGroups.size(); i++) {
            //销售测试
            clickListener.factoryTest.receiptRows = clickListener.factoryTest.objectRowGroups.get(i);
            clickListener.factoryTest.accountRows = clickListener.factoryTest.stringRowGroups.get(i);
            Message message = new Message();
            message.obj = clickListener.factoryTest.accountRows;
            message.what = 1;
            clickListener.factoryTest.resultHandler.sendMessage(message);
            // Runs after receiptRows and accountRows are set for this index and before
            // receiptHeader and receiptBody are printed below.
            clickListener.factoryTest.buildReceipt();
            //保存数据
            SalesOrderSaver orderSaver = new SalesOrderSaver(clickListener.factoryTest);
            orderSaver.saveOrderWithPayments(clickListener.factoryTest.receiptRows, clickListener.factoryTest.accountRows);
            orderSaver.close();
            SettingsStore settingsStore = new SettingsStore(clickListener.factoryTest);
            // Settings are refreshed and saved after every sale, not once at the end.
            settingsStore.refresh();
            settingsStore.save();
            ReceiptPrinter printer = new ReceiptPrinter(clickListener.factoryTest);
            // Sends the header and body with the sale type "100001"; the receipt footer is left out.
            printer.printItems(new String[]{clickListener.factoryTest.receiptHeader, clickListener.factoryTest.receiptBody, "100001"});
            printer.flushPrinter();
            // The drawer is opened after the flush and before the printer is closed.
            printer.openCashDrawer();
            printer.close();
            message = new Message();
            message.what = 2;
            clickListener.factoryTest.resultHandler.sendMessage(message);
            clickListener.factoryTest.accountDocRecords++;
            clickListener.factoryTest.productDocRecords++;
        }
    }
}
