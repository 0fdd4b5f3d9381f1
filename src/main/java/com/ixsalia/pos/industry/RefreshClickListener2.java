package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Handles the refresh click by delegating to refresh().
 */
class RefreshClickListener2 implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    RefreshClickListener2(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls refresh(), which is not the same as reloadData() in ReloadClickListener.
        simpleActivity.refresh();
    }
}
