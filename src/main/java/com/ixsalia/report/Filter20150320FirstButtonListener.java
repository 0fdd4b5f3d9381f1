/*
 * Runs the filter activity's applyFilter when its button is clicked; the listener only forwards
 * the click and holds no state of its own.
 */
package com.ixsalia.report;

import android.view.View;

/**   
* 按条件筛选点击事件监听类         
* @extends    android.view.View.OnClickListener         
* */
class Filter20150320FirstButtonListener implements View.OnClickListener{
    final FilterActivity20150320 activity;

    Filter20150320FirstButtonListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyFilter();
    }
}
