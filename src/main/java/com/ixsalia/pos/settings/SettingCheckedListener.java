/*
 * Saves the member-stored switch each time its checked state changes, through a SettingsStore
 * supplied by the caller.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.util.SettingsStore;

class SettingCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final MemberStoredAndLength setting;
    /**
     * The store is owned by whoever created this listener; this listener writes to it but never
     * closes it.
     */
    private final SettingsStore settings;

    SettingCheckedListener(MemberStoredAndLength setting, SettingsStore settings) {
        this.setting = setting;
        this.settings = settings;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new value is stored at once, without waiting for a save button.
        settings.setMemberStoredEnabled(isChecked);
    }
}
