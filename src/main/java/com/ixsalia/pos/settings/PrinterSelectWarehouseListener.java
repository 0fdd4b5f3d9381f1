/*
 * Launches the warehouse screen from the serial printer page for a result with request code 2, and
 * the page reads the pick under that code.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

class PrinterSelectWarehouseListener implements View.OnClickListener {
    final SerialPortPrinter printer;

    PrinterSelectWarehouseListener(SerialPortPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(printer, Warehouse.class);
        printer.startActivityForResult(intent, 2);
    }
}
