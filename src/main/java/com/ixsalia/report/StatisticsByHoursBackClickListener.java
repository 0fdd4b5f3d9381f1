/*
 * Closes the hourly statistics screen by finishing StatisticsByHoursActivity when its back control
 * is clicked.
 */
package com.ixsalia.report;

import android.view.View;

class StatisticsByHoursBackClickListener implements View.OnClickListener {
    final StatisticsByHoursActivity hoursActivity;

    StatisticsByHoursBackClickListener(StatisticsByHoursActivity activity) {
        this.hoursActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.hoursActivity.finish();
    }
}
