/*
 * Handles the negative button of the delete-printer confirmation by closing the dialog, which
 * leaves the printer row in place.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class DeleteConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
    final DeleteNetworkPrinterListener parent;

    DeleteConfirmCancelListener(DeleteNetworkPrinterListener parent) {
        this.parent = parent;
    }

    /**
     * Nothing is removed here, so the row stays in networkPrinterContainer.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
