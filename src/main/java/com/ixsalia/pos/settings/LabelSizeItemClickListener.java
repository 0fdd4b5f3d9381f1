/*
 * Copies the tapped label size string into the printer page's tag size field, indexing the same
 * array the dialog was built from.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class LabelSizeItemClickListener implements DialogInterface.OnClickListener {
    private final String[] sizeOptions;
    final LabelSizeDialogListener owner;

    LabelSizeItemClickListener(LabelSizeDialogListener owner, String[] items) {
        this.owner = owner;
        this.sizeOptions = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.printer.tagSizeText.setText(sizeOptions[which]);
    }
}
