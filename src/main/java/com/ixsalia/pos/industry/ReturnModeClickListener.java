package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.statistics.UmengConstants;

/**
 * Handles the "Return mode" (退货模式) menu item click.
 *
 * <p>Records analytics, dismisses the popup, clears cart if non-empty,
 * and starts a new order.
 */
class ReturnModeClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    ReturnModeClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengConstants.recordEvent(simpleActivity, "退货模式");
        simpleActivity.moreMenuWindow.dismiss();
        // Clears the cart only when it has items; a new order always starts.
        if (simpleActivity.orderItems.size() > 0) {
            simpleActivity.clearCart();
        }
        simpleActivity.startNewOrder();
    }
}
