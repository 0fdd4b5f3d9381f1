/*
 * Import-button handler on the partner list. It starts ImportActivity and then finishes the list,
 * so the list does not stay in the back stack underneath the import screen.
 */
package com.ixsalia.bpartner;

import android.content.Intent;
import android.view.View;

class BusinessPartnerImportOpener implements View.OnClickListener {
    final BusinessPartner partner;

    BusinessPartnerImportOpener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(this.partner, ImportActivity.class);
        this.partner.startActivity(intent);
        this.partner.finish();
    }
}
