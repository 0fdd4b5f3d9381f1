package com.ixsalia.pos.industry;

import com.ixsalia.pos.PayDialog;

/**
 * Handles pay-done refresh callback from PayDialog by reloading data.
 */
class RefreshCallbackListener implements PayDialog.PayCallback {

    final PosActivitySimpleUI simpleActivity;

    RefreshCallbackListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onPayDone() {
        // Reloads once payment completes so the screen shows state after the sale.
        simpleActivity.reloadData();
    }
}
