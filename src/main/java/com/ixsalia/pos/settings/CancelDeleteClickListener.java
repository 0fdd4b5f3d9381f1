/*
 * Handles the negative button of the delete-printer confirmation dialog by only dismissing it,
 * which leaves the printer row in place.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener{

    final DeleteNetworkPrintClickListener owner;
    CancelDeleteClickListener(DeleteNetworkPrintClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
