/*
 * Closes the customer sales report screen on the back control, recording a tracking event through
 * ActivityTracker before finishing StatisticsByPartnerActivity.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class StatisticsByPartnerBackClickListener implements View.OnClickListener {
    final StatisticsByPartnerActivity partnerActivity;

    StatisticsByPartnerBackClickListener(StatisticsByPartnerActivity activity) {
        this.partnerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(this.partnerActivity, "ixsalia_android_customer_sales_report_click_return");
        this.partnerActivity.finish();
    }
}
