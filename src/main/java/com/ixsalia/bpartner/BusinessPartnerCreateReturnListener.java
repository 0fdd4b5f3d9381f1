/*
 * Return-button handler for the partner create screen. It logs a tracking event and finishes the
 * activity; nothing is saved here, so anything typed is dropped.
 */
package com.ixsalia.bpartner;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class BusinessPartnerCreateReturnListener implements View.OnClickListener {
    final BusinessPartnerCreate activity;

    BusinessPartnerCreateReturnListener(BusinessPartnerCreate businessPartnerCreate) {
        this.activity = businessPartnerCreate;
    }

    public void onClick(View v) {
        ActivityTracker.trackEvent(this.activity, "ixsalia_android_business_partner_create_click_return");
        this.activity.finish();
    }
}
