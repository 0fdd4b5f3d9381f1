/*
 * Toggles the settle window checkbox on click, subject to a lock held in the settings store.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class ScreenToggleClickListener implements View.OnClickListener {

    final CashierScreenSetting cashierScreen;

    ScreenToggleClickListener(CashierScreenSetting cashierScreen) {
        this.cashierScreen = cashierScreen;
    }

    @Override
    public void onClick(View v) {
        SettingsStore settings = new SettingsStore(cashierScreen.getActivity());
        boolean newValue = !cashierScreen.settleWindowCheckBox.isChecked();
        // Turning the option on is always allowed, but turning it off is allowed only when the
        // lock reads 0; otherwise a dialog is shown and the box stays checked.
        if (newValue || settings.getSettleWindowLock() == 0) {
            cashierScreen.settleWindowCheckBox.setChecked(newValue);
            settings.setSettleWindowEnabled(newValue);
        } else {
            cashierScreen.showSettleWindowDialog(-1);
        }
        settings.save();
    }
}
