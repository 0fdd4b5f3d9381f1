/*
 * Supplier-tab button on the partner list, mirroring the customer tab. It sets searchMode to
 * SUPPLIER_TAB, searches that tab with empty text and highlights the supplier button.
 */
package com.ixsalia.bpartner;

import android.view.View;

import com.ixsalia.autoprint.R;

class BusinessPartnerSupplierSearchListener implements View.OnClickListener {
    final BusinessPartner partner;

    BusinessPartnerSupplierSearchListener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onClick(View v) {
        this.partner.searchMode = BusinessPartner.SUPPLIER_TAB;
        this.partner.search("", BusinessPartner.SUPPLIER_TAB);
        this.partner.highlightTab(R.id.bp_SupplierSearchBtn);
    }
}
