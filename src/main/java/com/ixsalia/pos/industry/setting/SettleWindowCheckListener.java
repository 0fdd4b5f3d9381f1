/*
 * Guards changes to the settle window checkbox with the lock in the settings store, logging each
 * change first.
 */
package com.ixsalia.pos.industry.setting;

import android.widget.CompoundButton;

import com.ixsalia.util.SettingsStore;

class SettleWindowCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CashierScreenSetting cashierScreen;
    private final SettingsStore settings;

    SettleWindowCheckListener(CashierScreenSetting cashierScreen, SettingsStore settings) {
        this.cashierScreen = cashierScreen;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MainSetting.recordSettingClick(cashierScreen.getActivity(), cashierScreen.sortKey, "settle_window");
        if (isChecked || settings.getSettleWindowLock() == 0) {
            cashierScreen.settleWindowCheckBox.setChecked(isChecked);
            settings.setSettleWindowEnabled(isChecked);
        } else {
            cashierScreen.showSettleWindowDialog(-1);
            cashierScreen.settleWindowCheckBox.setChecked(!isChecked);
        }
    }
}
