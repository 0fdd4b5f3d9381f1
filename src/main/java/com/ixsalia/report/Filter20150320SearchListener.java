/*
 * Starts a search on the filter screen. The trimmed keyword is stored in the activity's static
 * keyword field before search runs.
 */
package com.ixsalia.report;

import android.view.View;

class Filter20150320SearchListener implements View.OnClickListener{
    final FilterActivity20150320 activity;

    Filter20150320SearchListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    //查询按钮点击事件
    public void onClick(View v) {
        FilterActivity20150320.keyword = activity.keywordEdit.getText().toString().trim();
        activity.search();
    }
}
