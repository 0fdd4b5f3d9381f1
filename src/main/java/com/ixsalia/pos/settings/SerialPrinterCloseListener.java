/*
 * Finishes the serial printer settings activity when clicked, saving nothing on the page first.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class SerialPrinterCloseListener implements View.OnClickListener {
    final SerialPortPrinter printer;

    SerialPrinterCloseListener(SerialPortPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        printer.finish();
    }
}
