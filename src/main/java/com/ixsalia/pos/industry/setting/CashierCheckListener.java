/*
 * Copies a checkbox's new state into the cashier option of a settings store shared with its
 * creator.
 */
package com.ixsalia.pos.industry.setting;

import android.widget.CompoundButton;

import com.ixsalia.util.SettingsStore;

class CashierCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CashierScreenSetting cashierScreen;
    private final SettingsStore settings;

    CashierCheckListener(CashierScreenSetting cashierScreen, SettingsStore settings) {
        this.cashierScreen = cashierScreen;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only sets the value in the store; nothing here calls save, so persisting is left to the
        // store's owner.
        settings.setCashierOptionEnabled(isChecked);
    }
}
