/*
 * Each click on the sort button shows a new ProductPopupMenu, anchored to the clicked view and
 * built from StatisticsByPartnerActivity's sortOptions.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.ui.sort.ProductPopupMenu;

class StatisticsByPartnerButtonClickListener implements View.OnClickListener {
    final StatisticsByPartnerActivity partnerActivity;

    StatisticsByPartnerButtonClickListener(StatisticsByPartnerActivity activity) {
        this.partnerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        new ProductPopupMenu(this.partnerActivity, this.partnerActivity.sortOptions).show(v);
    }
}
