/*
 * Dialog button handler for the partner list whose onClick does nothing, so choosing that button
 * only closes the dialog.
 */
package com.ixsalia.bpartner;

import android.content.DialogInterface;

class BusinessPartnerNoOpListener implements DialogInterface.OnClickListener {
    final BusinessPartner partner;

    BusinessPartnerNoOpListener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
