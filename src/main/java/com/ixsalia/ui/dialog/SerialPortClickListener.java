/*
 * Click handler for the serial-port list dialog that writes items[which], the tapped device path,
 * into the target TextView; items must be the array the dialog lists so the index lines up.
 */
package com.ixsalia.ui.dialog;

import android.content.DialogInterface;
import android.widget.TextView;

class SerialPortClickListener implements DialogInterface.OnClickListener{
    final OptionDialogBuilder owner;
    private final TextView target;
    private final String[] items;
    SerialPortClickListener(OptionDialogBuilder owner, TextView target, String[] items) {
        this.owner = owner;
        this.target = target;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.setText(items[which]);
    }

}
