package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.statistics.UmengConstants;

/**
 * Handles the "Logout" (注销登陆) menu item click.
 *
 * <p>Records analytics, logs out, and dismisses the popup.
 */
class LogoutClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    LogoutClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengConstants.recordEvent(simpleActivity, "注销登陆");
        simpleActivity.logout();
        simpleActivity.moreMenuWindow.dismiss();
    }
}
