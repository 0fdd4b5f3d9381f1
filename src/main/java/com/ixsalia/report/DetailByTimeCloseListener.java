/*
 * Closes the time detail screen, then checks the static currentActivity field of the time
 * statistics screen. If that field is set, it rebuilds that screen's views.
 */
package com.ixsalia.report;

import android.view.View;

class DetailByTimeCloseListener implements View.OnClickListener {
    final DetailByTimeActivity activity;

    DetailByTimeCloseListener(DetailByTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

        if (StatisticsByTimeActivity.currentActivity != null)
            ((StatisticsByTimeActivity)StatisticsByTimeActivity.currentActivity).initViews();
    }
}
