/*
 * Closes the purchase detail screen, then checks the static currentActivity field of the purchase
 * statistics screen. If that field is set, it rebuilds that screen's views.
 */
package com.ixsalia.report;

import android.view.View;

class DetailByPurchaseCloseListener implements View.OnClickListener {
    final DetailByPurchaseActivity activity;

    DetailByPurchaseCloseListener(DetailByPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

        if (StatisticsByPurchaseActivity.currentActivity != null)
            ((StatisticsByPurchaseActivity)StatisticsByPurchaseActivity.currentActivity).initViews();
    }
}
