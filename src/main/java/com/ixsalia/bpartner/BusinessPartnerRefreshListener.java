/*
 * Dialog button handler for the partner list that passes the click to the list's scheduleRefresh.
 * Which button was pressed is ignored.
 */
package com.ixsalia.bpartner;

import android.content.DialogInterface;

class BusinessPartnerRefreshListener implements DialogInterface.OnClickListener {
    final BusinessPartner partner;

    BusinessPartnerRefreshListener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        this.partner.scheduleRefresh();
    }
}
