/*
 * Prints item labels for the dialog's order. An order number starting with "XS" is queried with
 * the paid-order status string and one starting with "YD" with status "3"; another prefix leaves
 * the cursor null and prints nothing. Labels come from the dialog's product cursor, at 60mm by
 * 40mm or 40mm by 30mm according to printHeader.
 */
package com.ixsalia.pos.industry.table;

import android.database.Cursor;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.OrderReport;
import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.printer.serial.SerialPrinterFactory;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 打印标签<br>
 */
class PrintOrderSlipTask implements Runnable {

    final PosPayDialog owner;

    PrintOrderSlipTask( PosPayDialog dialog ) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        try {
            OrderReport tpo = new OrderReport(owner.context);
            Cursor orderCursor = null;
            if( owner.orderNo.startsWith("XS") ) {
                orderCursor = tpo.queryOrderByNo(owner.orderNo, owner.context.getString(R.string.status_payed_order));
            } else if( owner.orderNo.startsWith("YD") ) {
                orderCursor = tpo.queryOrderByNo(owner.orderNo, "3");
            }
            // Only a null cursor is checked here, so an order query that returns no rows still
            // prints the labels.
            if( orderCursor != null ) {
                SettingsStore settings = new SettingsStore(owner.context);
                settings.loadPrintSettings();
                String storeName = settings.getHeaderText();
                String headerFooter = settings.getFooterText();
                settings.close();
                // Rows come from productCursor, not orderCursor; the order query only decides
                // whether printing happens.
                ArrayList<HashMap<String, Object>> list = SerialPrinterFactory.cursorToRows(owner.productCursor);
                SerialPrinter printer = new SerialPrinter(owner.context, owner.memberPrintEnabled, owner.extraPrintEnabled);
                // A printHeader other than "60*40" or "40*30" prints no labels but still closes
                // the printer and cursor.
                if( "60*40".equals(owner.printHeader) ) {
                    printer.printItems(list, "60mm,40mm", storeName, headerFooter);
                } else if( "40*30".equals(owner.printHeader) ) {
                    printer.printItems(list, "40mm,30mm", storeName, headerFooter);
                }
                printer.close();
                orderCursor.close();
            }
            tpo.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
