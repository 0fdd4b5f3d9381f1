/*
 * Runnable for the partner list that shows a cancelable login progress dialog. It then creates a
 * NetworkConnector with the current time and Sync.syncTables. Both the dialog and the connector
 * are kept on the list's fields.
 */
package com.ixsalia.bpartner;

import android.app.ProgressDialog;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sync.Sync;

class BusinessPartnerLoginRunnable implements Runnable {
    final BusinessPartner partner;

    BusinessPartnerLoginRunnable(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void run() {
        this.partner.progressDialog = ProgressDialog.show(this.partner, this.partner.getString(R.string.pb_login), this.partner.getString(R.string.pb_login_connecting));
        this.partner.progressDialog.setCancelable(true);
        this.partner.syncTask = new NetworkConnector(this.partner, 15, -1, System.currentTimeMillis(), Sync.syncTables);
    }
}
