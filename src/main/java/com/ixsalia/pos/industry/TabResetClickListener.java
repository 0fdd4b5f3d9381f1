/*
 * Resets the category tabs through activity.switchTab, stores its returned index as the selected
 * tab, then clicks the first tab button so its own listener loads it.
 */
package com.ixsalia.pos.industry;

import android.view.View;

/**
 * 重置分类选项卡并选中第一个
 */
class TabResetClickListener implements View.OnClickListener {
    PosActivity activity;
    TabResetClickListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedTab = activity.switchTab(activity,activity.tabButtons, activity.categoryNames, activity.selectedTab, false);
        // performClick runs the first tab's listener synchronously, so tabButtons must hold at
        // least one button.
        activity.tabButtons[0].performClick();
    }
};
