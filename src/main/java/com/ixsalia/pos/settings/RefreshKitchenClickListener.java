/*
 * Saves the kitchen settings screen's current values on click by calling its saveSettings, and
 * does nothing else.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class RefreshKitchenClickListener implements View.OnClickListener {

    final KitchenSetting setting;

    RefreshKitchenClickListener(KitchenSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        this.setting.saveSettings();
    }

}
