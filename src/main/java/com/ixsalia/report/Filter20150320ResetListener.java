/*
 * Resets the filter screen to a range covering the last thirty days up to now, with no user and an
 * empty keyword.
 */
package com.ixsalia.report;

import android.text.format.DateFormat;
import android.view.View;

import java.util.Calendar;

class Filter20150320ResetListener implements View.OnClickListener {
    final FilterActivity20150320 activity;

    Filter20150320ResetListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    //重置按钮点击事件
    public void onClick(View v) {
        FilterActivity20150320.resetDefaults();

        // These assignments run after resetDefaults, so the calendar and bounds set here are the
        // values left in place.
        activity.calendar = Calendar.getInstance();
        FilterActivity20150320.toMillis = System.currentTimeMillis();
        // 25920 × 100000 ms is 2,592,000,000 ms, which is 30 days of 86,400,000 ms each.
        FilterActivity20150320.fromMillis = FilterActivity20150320.toMillis - 25920L * 100000L;
        activity.fromDateText.setText((String) DateFormat.format("yyyy-MM-dd", FilterActivity20150320.fromMillis));
        activity.toDateText.setText((String) DateFormat.format("yyyy-MM-dd", FilterActivity20150320.toMillis));
        activity.userText.setText("");
        activity.keywordEdit.setText("");
        activity.keywordEdit.clearFocus();
    }

}
