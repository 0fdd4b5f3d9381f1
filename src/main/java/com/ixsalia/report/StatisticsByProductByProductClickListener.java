/*
 * Switches the product sales report to its by-product tab. It sets the tab state on
 * StatisticsByProductActivity and queries the product rows and their totals from a new
 * LocalDatabase, using the activity's current date range, filters and orderBy. It binds the rows
 * to the list and the totals to the summary, then closes the helper and highlights the left tab
 * button.
 */
package com.ixsalia.report;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

class StatisticsByProductByProductClickListener implements View.OnClickListener {
    final StatisticsByProductActivity productActivity;

    StatisticsByProductByProductClickListener(StatisticsByProductActivity activity) {
        this.productActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedTab and isLeftTab are set together because the item listener checks isLeftTab to
        // decide that the list adapter is a SimpleCursorAdapter.
        this.productActivity.selectedTab = 0;
        ActivityTracker.track(this.productActivity, "ixsalia_android_product_sales_report_click_by_product");
        this.productActivity.isLeftTab = true;
        this.productActivity.bottomLayout.setVisibility(View.VISIBLE);
        this.productActivity.reportHelper = new LocalDatabase(this.productActivity);
        this.productActivity.mainCursor = this.productActivity.reportHelper.queryProductSales(this.productActivity.fromDate, this.productActivity.toDate, this.productActivity.partnerId, this.productActivity.shiftId, this.productActivity.productId, this.productActivity.orderBy);
        this.productActivity.subCursor = this.productActivity.reportHelper.queryProductTotals(this.productActivity.fromDate, this.productActivity.toDate, Long.valueOf(this.productActivity.partnerId), Long.valueOf(this.productActivity.shiftId), Long.valueOf(this.productActivity.productId));
        this.productActivity.setCursorAdapter(this.productActivity.mainCursor);
        this.productActivity.showSummary(this.productActivity.subCursor);
        // The helper is closed only after both cursors have been handed to the adapter and the
        // summary.
        this.productActivity.reportHelper.close();
        this.productActivity.selectTab(R.id.statistics_view_buttom_layout_button_left);
    }
}
