package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.statistics.UmengConstants;

/**
 * Handles the "Reprint receipt" (重打小票) menu item click.
 *
 * <p>Records analytics, reprints the last receipt, and dismisses the popup.
 */
class ReprintReceiptClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    ReprintReceiptClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengConstants.recordEvent(simpleActivity, "重打小票");
        simpleActivity.reprintReceipt();
        simpleActivity.moreMenuWindow.dismiss();
    }
}
