/*
 * Create-button handler on the partner list. It logs a tracking event and opens
 * BusinessPartnerCreate with a bundle that holds partner id 0 under "bpartnerID" and the list's
 * current searchMode under "currentScreen".
 */
package com.ixsalia.bpartner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class BusinessPartnerCreateOpener implements View.OnClickListener {
    final BusinessPartner partner;

    BusinessPartnerCreateOpener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onClick(View v) {
        ActivityTracker.trackEvent(this.partner, "ixsalia_android_business_partner_list_click_create");
        Intent intent = new Intent();
        intent.setClass(this.partner, BusinessPartnerCreate.class);
        Bundle bundle = new Bundle();
        bundle.putLong("bpartnerID", 0);
        bundle.putLong("currentScreen", this.partner.searchMode);
        intent.putExtras(bundle);
        this.partner.startActivity(intent);
    }
}
