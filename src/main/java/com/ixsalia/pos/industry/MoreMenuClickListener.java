/*
 * Runs the shared more-menu action for any activity, then closes the popup when the host has one.
 */
package com.ixsalia.pos.industry;

import android.app.Activity;
import android.view.View;

/**
 * Handles a more-menu item click: calls onMoreMenu() and dismisses the popup.
 */
class MoreMenuClickListener implements View.OnClickListener {

    final Activity simpleActivity;

    MoreMenuClickListener(Activity activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        PosActivitySimpleUI.onMoreMenu(simpleActivity);
        // The dismiss is limited to PosActivitySimpleUI because only that class has
        // moreMenuWindow.
        if (simpleActivity instanceof PosActivitySimpleUI)
            ((PosActivitySimpleUI) simpleActivity).moreMenuWindow.dismiss();
    }
}
