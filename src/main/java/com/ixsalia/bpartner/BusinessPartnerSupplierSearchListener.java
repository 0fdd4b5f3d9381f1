package com.ixsalia.bpartner;

import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * Switches the list to suppliers and searches with empty text before highlighting the supplier
 * button.
 */
class BusinessPartnerSupplierSearchListener implements View.OnClickListener {
    final BusinessPartner partner;

    BusinessPartnerSupplierSearchListener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onClick(View v) {
        this.partner.currentScreen = BusinessPartner.SUPPLIER_SCREEN;
        this.partner.searchPartners("", BusinessPartner.SUPPLIER_SCREEN);
        BusinessPartner.highlightSearchButton(this.partner, R.id.bp_SupplierSearchBtn);
    }
}
