/*
 * Offers two receipt widths in a list dialog over the serial printer page. SaveAndPrintListener
 * later compares the chosen label with 58mm to pick a template.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

class ReceiptSizeDialogListener implements View.OnClickListener {
    final SerialPortPrinter printer;

    ReceiptSizeDialogListener(SerialPortPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        final String[] items = {"58mm", "80mm"};
        AlertDialog.Builder sizeDialog = new AlertDialog.Builder(
                printer);
        sizeDialog.setTitle("小票尺寸");
        sizeDialog.setItems(items, new ReceiptSizeItemClickListener(this, items));
        sizeDialog.create().show();
    }
}
