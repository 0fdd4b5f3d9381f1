/*
 * Opens FilterByHoursActivity for a result with request code 0 when the filter control is clicked,
 * so the chosen filter returns through StatisticsByHoursActivity's activity result callback.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

class StatisticsByHoursFilterClickListener implements View.OnClickListener {
    final StatisticsByHoursActivity hoursActivity;

    StatisticsByHoursFilterClickListener(StatisticsByHoursActivity activity) {
        this.hoursActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.hoursActivity, FilterByHoursActivity.class);
        this.hoursActivity.startActivityForResult(intent, 0);
    }
}
