/*
 * Return-button handler for the partner list. It logs a tracking event and finishes without
 * calling setResult, so a caller waiting for a pick gets the default canceled result.
 */
package com.ixsalia.bpartner;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class BusinessPartnerReturnListener implements View.OnClickListener {
    final BusinessPartner partner;

    BusinessPartnerReturnListener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onClick(View v) {
        ActivityTracker.trackEvent(this.partner, "ixsalia_android_business_partner_list_click_return");
        this.partner.finish();
    }
}
