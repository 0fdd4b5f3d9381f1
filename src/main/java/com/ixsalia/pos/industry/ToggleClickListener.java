package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Handles the menu toggle click by delegating to toggleMenu().
 */
class ToggleClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    ToggleClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view so toggleMenu can act on it.
        simpleActivity.toggleMenu(v);
    }
}
