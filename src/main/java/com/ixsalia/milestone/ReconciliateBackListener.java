/*
 * Closes the reconciliation screen when the back control is clicked, with no other state change.
 */
package com.ixsalia.milestone;

import android.view.View;

class ReconciliateBackListener implements View.OnClickListener {
    final ReconciliateActivity reconciliateActivity;

    ReconciliateBackListener(ReconciliateActivity reconciliateActivity) {
        this.reconciliateActivity = reconciliateActivity;
    }

    public void onClick(View view) {
        reconciliateActivity.finish();
    }
}
