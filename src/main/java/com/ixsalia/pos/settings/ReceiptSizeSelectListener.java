/*
 * Copies the tapped receipt width into the target TextView by indexing the same choices array the
 * dialog listed, so which 0 gives 58mm and which 1 gives 80mm.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.widget.TextView;

class ReceiptSizeSelectListener implements DialogInterface.OnClickListener {

    final ReceiptSizeClickListener owner;
    private final TextView textView;
    private final String[] choices;
    ReceiptSizeSelectListener(ReceiptSizeClickListener receiptSizeClickListener, TextView textView, String[] choices) {
        owner = receiptSizeClickListener;
        this.textView = textView;
        this.choices = choices;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText(choices[which]);
    }

}
