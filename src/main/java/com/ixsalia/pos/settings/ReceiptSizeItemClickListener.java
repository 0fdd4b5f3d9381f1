/*
 * Copies the tapped receipt width string into the printer page's size field, indexing the same
 * array the dialog was built from.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class ReceiptSizeItemClickListener implements DialogInterface.OnClickListener {
    private final String[] sizeOptions;
    final ReceiptSizeDialogListener owner;

    ReceiptSizeItemClickListener(ReceiptSizeDialogListener owner, String[] sizes) {
        this.owner = owner;
        this.sizeOptions = sizes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.printer.sizeText.setText(sizeOptions[which]);
    }
}
