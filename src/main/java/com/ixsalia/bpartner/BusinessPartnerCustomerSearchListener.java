/*
 * Customer-tab button on the partner list. It sets searchMode to CUSTOMER_TAB before running an
 * empty-text search on that tab, so the create button later passes the matching tab. It then
 * highlights the customer button.
 */
package com.ixsalia.bpartner;

import android.view.View;

import com.ixsalia.autoprint.R;

class BusinessPartnerCustomerSearchListener implements View.OnClickListener {
    final BusinessPartner partner;

    BusinessPartnerCustomerSearchListener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onClick(View v) {
        this.partner.searchMode = BusinessPartner.CUSTOMER_TAB;
        this.partner.search("", BusinessPartner.CUSTOMER_TAB);
        this.partner.highlightTab(R.id.bp_CustomerSearchBtn);
    }
}
