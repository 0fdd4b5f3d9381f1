/*
 * Dialog item handler that copies the chosen receipt-size label into the page's sizeView.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class ReceiptSizeSelectListener2 implements DialogInterface.OnClickListener {
    final ReceiptSizeClickListener3 parent;
    private final String[] strings;

    ReceiptSizeSelectListener2(ReceiptSizeClickListener3 parent, String[] strings) {
        this.parent = parent;
        this.strings = strings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index, 0 or 1 for the two-entry array; only the displayed text
        // changes here.
        parent.page.sizeView.setText(strings[which]);
    }
}
