/*
 * Shows a list dialog of two label sizes over the printer activity, and LabelSizeItemClickListener
 * applies the tapped size.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

class LabelSizeDialogListener implements View.OnClickListener {
    final SerialPortPrinter printer;

    LabelSizeDialogListener(SerialPortPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        // The same array is handed to the item listener, so its which index maps straight to these
        // strings.
        final String[] items = {"40*30", "60*40"};
        AlertDialog.Builder sizeDialog = new AlertDialog.Builder(
                printer);
        sizeDialog.setTitle("标签尺寸");
        sizeDialog.setItems(items, new LabelSizeItemClickListener(this, items));
        sizeDialog.create().show();
    }
}
