/*
 * Writes the receipt width picked in the dialog into the text view found from the clicked button's
 * tag.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.widget.TextView;

class ReceiptSizeItemListener implements android.content.DialogInterface.OnClickListener {
    final ReceiptSizeClickListener2 parent;
    private final TextView textView;
    private final String[] items;

    ReceiptSizeItemListener(ReceiptSizeClickListener2 parent, TextView textView, String[] items) {
        this.parent = parent;
        this.textView = textView;
        this.items = items;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which indexes the array shown in the dialog, so which 1 writes "80mm" and which 0 writes
        // "58mm".
        textView.setText(items[which]);
    }
}
