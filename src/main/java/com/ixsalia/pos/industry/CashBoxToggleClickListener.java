package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

/**
 * Sets the cash box flag if not yet set, updates the icon image,
 * then calls addProduct().
 */
class CashBoxToggleClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    CashBoxToggleClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsStore settingsStore = new SettingsStore(simpleActivity);
        // Only turns the flag on; a second click never turns it off.
        if (!settingsStore.isCashBoxOpen()) {
            settingsStore.setCashBoxOpen(true);
            simpleActivity.cashBoxIcon.setImageResource(R.drawable.pos_add_big);
        }
        // The store is closed before addProduct runs.
        settingsStore.close();
        // Runs whether or not the flag was already set.
        simpleActivity.addProduct();
    }
}
