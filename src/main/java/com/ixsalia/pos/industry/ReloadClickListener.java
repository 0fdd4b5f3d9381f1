/*
 * Reloads the POS data when the reload button is tapped.
 */
package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Handles the reload button click.
 */
class ReloadClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    ReloadClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is the same call made after a payment completes.
        simpleActivity.reloadData();
    }
}
