/*
 * Closes the product sales report screen on the back control, recording a tracking event through
 * ActivityTracker before finishing StatisticsByProductActivity.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class StatisticsByProductBackClickListener implements View.OnClickListener {
    final StatisticsByProductActivity productActivity;

    StatisticsByProductBackClickListener(StatisticsByProductActivity activity) {
        this.productActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(this.productActivity, "ixsalia_android_product_sales_report_click_return");
        this.productActivity.finish();
    }
}
