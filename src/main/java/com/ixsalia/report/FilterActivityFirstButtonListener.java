/*
 * Forwards a click on the filter screen's first button to applyFilter on the activity; the
 * listener holds only the activity reference.
 */
package com.ixsalia.report;

import android.view.View;

/**
 * 报表筛选设置界面底部左侧按钮监听
 *
 * @extends android.view.View.OnClickListener
 */
class FilterActivityFirstButtonListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterActivityFirstButtonListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyFilter();
    }
}
