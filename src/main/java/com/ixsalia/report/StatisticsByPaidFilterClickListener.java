/*
 * Handles the payable report's filter control by recording a tracking event, then opening
 * FilterByPayedActivity for a result with request code 0, so the chosen filter returns to
 * StatisticsByPaidActivity's result callback.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class StatisticsByPaidFilterClickListener implements View.OnClickListener {
    final StatisticsByPaidActivity paidActivity;

    StatisticsByPaidFilterClickListener(StatisticsByPaidActivity activity) {
        this.paidActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(this.paidActivity, "ixsalia_android_payable_report_click_filter");
        Intent intent = new Intent();
        intent.setClass(this.paidActivity, FilterByPayedActivity.class);
        this.paidActivity.startActivityForResult(intent, 0);
    }
}
