/*
 * Negative-button handler for the delete confirmation built by ChangeDeleteListener; its empty
 * onClick lets the dialog close without deleting anything.
 */
package com.ixsalia.incomingofpayment;

import android.content.DialogInterface;

class ChangeDeleteCancelListener implements DialogInterface.OnClickListener {
    final ChangeDeleteListener deleteListener;

    ChangeDeleteCancelListener(ChangeDeleteListener changeDeleteListener) {
        this.deleteListener = changeDeleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
