/*
 * Records a tracking event for the customer sales report's filter control, then opens
 * FilterActivity for a result with request code 0 so the chosen filter returns to
 * StatisticsByPartnerActivity.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class StatisticsByPartnerFilterClickListener implements View.OnClickListener {
    final StatisticsByPartnerActivity partnerActivity;

    StatisticsByPartnerFilterClickListener(StatisticsByPartnerActivity activity) {
        this.partnerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(this.partnerActivity, "ixsalia_android_customer_sales_report_click_filter");
        Intent intent = new Intent();
        intent.setClass(this.partnerActivity, FilterActivity.class);
        this.partnerActivity.startActivityForResult(intent, 0);
    }
}
