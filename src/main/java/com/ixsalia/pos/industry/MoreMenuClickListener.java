package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Handles a more-menu item click: calls onMoreMenu() and dismisses the popup.
 */
class MoreMenuClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    MoreMenuClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        simpleActivity.onMoreMenu();
        simpleActivity.moreMenuWindow.dismiss();
    }
}
