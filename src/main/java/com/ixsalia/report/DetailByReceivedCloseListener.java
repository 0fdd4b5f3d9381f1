/*
 * Closes the received detail screen, then checks the static currentActivity field of the received
 * statistics screen. If that field is set, it reloads that screen's default data.
 */
package com.ixsalia.report;

import android.view.View;

class DetailByReceivedCloseListener implements View.OnClickListener {
    final DetailByReceivedActivity activity;

    DetailByReceivedCloseListener(DetailByReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

        if (StatisticsByReceivedActivity.currentActivity != null)
            ((StatisticsByReceivedActivity)StatisticsByReceivedActivity.currentActivity).loadDefaultData();
    }
}
