/*
 * Restores the default receipt title and footer in SettingsStore, reloads both edit fields from
 * the store, then closes it.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class ReceiptTextResetListener implements View.OnClickListener {
    final SerialPortPrinter printer;

    ReceiptTextResetListener(SerialPortPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        SettingsStore settings = new SettingsStore(printer);
        // The reset must run before the reads, or the fields would show the old text.
        settings.restoreReceiptDefaults();
        printer.titleEdit.setText(settings.getReceiptTitle());
        printer.bottomEdit.setText(settings.getReceiptFooter());
        settings.close();
    }
}
