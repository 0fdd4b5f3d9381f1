/*
 * Forwards a click on the filter screen's clear button to clearFilter on the activity; the
 * listener keeps nothing besides the activity reference.
 */
package com.ixsalia.report;

import android.view.View;

/**
 * 报表筛选设置界面底部清除按钮的单击事件监听
 *
 * @extends android.view.View.OnClickListener
 */
class FilterActivitySecondButtonListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterActivitySecondButtonListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearFilter();
    }
}
