/*
 * On click, saves the kitchen settings and then calls removeEmptyNetworkRows on the same screen,
 * with the save always running first.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class SaveAndRefreshKitchenClickListener implements View.OnClickListener {

    final KitchenSetting setting;

    SaveAndRefreshKitchenClickListener(KitchenSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        this.setting.saveSettings();
        this.setting.removeEmptyNetworkRows();
    }
}
