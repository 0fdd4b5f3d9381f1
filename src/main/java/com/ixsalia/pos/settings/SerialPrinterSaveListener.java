/*
 * Saves the serial printer page through its saveSettings method and confirms with a short toast,
 * leaving the page open.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

class SerialPrinterSaveListener implements View.OnClickListener {
    final SerialPortPrinter printer;

    SerialPrinterSaveListener(SerialPortPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        printer.saveSettings();
        Toast.makeText(printer, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
