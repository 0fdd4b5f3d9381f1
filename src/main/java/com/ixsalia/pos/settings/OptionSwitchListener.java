/*
 * Writes a switch's state straight to the given SettingsStore each time it toggles, with no
 * separate save step. The store comes from the caller and is not closed here.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.util.SettingsStore;

class OptionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SerialPortPrinterSettingPage1 page;
    private final SettingsStore settings;

    OptionSwitchListener(SerialPortPrinterSettingPage1 page, SettingsStore settings) {
        this.page = page;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        settings.setOptionEnabled(isChecked);
    }
}
