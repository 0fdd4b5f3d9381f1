/*
 * Records a tracking event for the product sales report's filter control, then opens
 * FilterByProductActivity for a result with request code 0 so the chosen filter returns to
 * StatisticsByProductActivity.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class StatisticsByProductFilterClickListener implements View.OnClickListener {
    final StatisticsByProductActivity productActivity;

    StatisticsByProductFilterClickListener(StatisticsByProductActivity activity) {
        this.productActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(this.productActivity, "ixsalia_android_product_sales_report_click_filter");
        Intent intent = new Intent();
        intent.setClass(this.productActivity, FilterByProductActivity.class);
        this.productActivity.startActivityForResult(intent, 0);
    }
}
