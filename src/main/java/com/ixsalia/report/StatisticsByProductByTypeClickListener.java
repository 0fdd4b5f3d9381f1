/*
 * Switches the product sales report to its by-type tab. It marks the right tab active, rebuilds
 * reportRows from a fresh list through loadProductRows and computes totals from those rows. It
 * then binds both to the list and the summary before highlighting the right tab button.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

import java.util.ArrayList;

class StatisticsByProductByTypeClickListener implements View.OnClickListener {
    final StatisticsByProductActivity productActivity;

    StatisticsByProductByTypeClickListener(StatisticsByProductActivity activity) {
        this.productActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.productActivity.selectedTab = 1;
        ActivityTracker.track(this.productActivity, "ixsalia_android_product_sales_report_click_by_product_type");
        // Clearing isLeftTab makes the item listener treat the list as a SimpleAdapter of map
        // rows.
        this.productActivity.isLeftTab = false;
        this.productActivity.bottomLayout.setVisibility(View.VISIBLE);
        this.productActivity.reportRows = new ArrayList();
        // The fixed 5 fills the same argument that the item listener fills with a tapped type
        // row's sID.
        this.productActivity.reportRows = this.productActivity.loadProductRows(this.productActivity.reportRows, 5L);
        this.productActivity.totals = this.productActivity.computeTotals(this.productActivity.reportRows);
        this.productActivity.bindRowAdapter();
        this.productActivity.showTotals(this.productActivity.totals);
        this.productActivity.selectTab(R.id.statistics_view_buttom_layout_button_right);
    }
}
