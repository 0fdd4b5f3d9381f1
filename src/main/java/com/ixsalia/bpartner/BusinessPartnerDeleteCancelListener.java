/*
 * Negative-button handler for the delete-confirm dialog. Its empty onClick leaves the partner
 * untouched, so the dialog simply closes with nothing deleted.
 */
package com.ixsalia.bpartner;

import android.content.DialogInterface;

class BusinessPartnerDeleteCancelListener implements DialogInterface.OnClickListener {
    final BusinessPartnerDeleteListener deleteListener;

    BusinessPartnerDeleteCancelListener(BusinessPartnerDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
