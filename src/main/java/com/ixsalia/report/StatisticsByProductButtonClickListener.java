/*
 * Each click on the sort button shows a new ProductPopupMenu, anchored to the clicked view and
 * built from StatisticsByProductActivity's sortOptions.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.ui.sort.ProductPopupMenu;

class StatisticsByProductButtonClickListener implements View.OnClickListener {
    final StatisticsByProductActivity productActivity;

    StatisticsByProductButtonClickListener(StatisticsByProductActivity activity) {
        this.productActivity = activity;
    }

    @Override
    public void onClick(View v) {
        new ProductPopupMenu(this.productActivity, this.productActivity.sortOptions).show(v);
    }
}
