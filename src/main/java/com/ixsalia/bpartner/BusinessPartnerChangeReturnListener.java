/*
 * Return-button handler for the partner edit screen. It logs a tracking event and then closes the
 * screen without saving, so any edits in its fields are dropped.
 */
package com.ixsalia.bpartner;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class BusinessPartnerChangeReturnListener implements View.OnClickListener {
    final BusinessPartnerChange activity;

    BusinessPartnerChangeReturnListener(BusinessPartnerChange change) {
        this.activity = change;
    }

    public void onClick(View v) {
        ActivityTracker.trackEvent(this.activity, "ixsalia_android_business_partner_create_click_return");
        this.activity.finish();
    }
}
