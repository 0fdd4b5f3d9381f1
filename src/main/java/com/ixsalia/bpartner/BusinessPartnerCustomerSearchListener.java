package com.ixsalia.bpartner;

import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * Switches the list to customers and searches with empty text before highlighting the customer
 * button.
 */
class BusinessPartnerCustomerSearchListener implements View.OnClickListener {
    final BusinessPartner partner;

    BusinessPartnerCustomerSearchListener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onClick(View v) {
        this.partner.currentScreen = BusinessPartner.CUSTOMER_SCREEN;
        this.partner.searchPartners("", BusinessPartner.CUSTOMER_SCREEN);
        BusinessPartner.highlightSearchButton(this.partner, R.id.bp_CustomerSearchBtn);
    }
}
