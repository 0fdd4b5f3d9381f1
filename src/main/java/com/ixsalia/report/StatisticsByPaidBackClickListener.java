/*
 * Closes the payable report screen on the back control, first recording a tracking event through
 * ActivityTracker so the event is logged before the activity finishes.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class StatisticsByPaidBackClickListener implements View.OnClickListener {
    final StatisticsByPaidActivity paidActivity;

    StatisticsByPaidBackClickListener(StatisticsByPaidActivity activity) {
        this.paidActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(this.paidActivity, "ixsalia_android_payable_report_click_return");
        this.paidActivity.finish();
    }
}
