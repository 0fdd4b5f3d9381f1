package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.statistics.UmengConstants;

/**
 * Handles the "open cash box" menu item click.
 *
 * <p>Records an analytics event, opens the cash box, and dismisses the popup.
 */
class CashBoxClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    CashBoxClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event name is a literal the analytics side keys on, so keep it unchanged.
        UmengConstants.recordEvent(simpleActivity, "开钱箱");
        simpleActivity.openCashBox();
        simpleActivity.moreMenuWindow.dismiss();
    }
}
