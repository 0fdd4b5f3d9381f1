/*
 * Stores a fixed value through setUpgradeTimestamp and then opens the upgrade package download
 * screen.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

import com.ixsalia.util.SettingsStore;
import com.ixsalia.version.UpgradePackageDownload;

class UpgradeDownloadListener implements android.view.View.OnClickListener {
    final MoreSetting setting;

    UpgradeDownloadListener(MoreSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        SettingsStore sm = new SettingsStore(setting);
        // The value is always this fixed literal, whatever the current time.
        sm.setUpgradeTimestamp("1338293749883");
        // The store is closed before the download screen starts.
        sm.close();
        Intent intent = new Intent(setting, UpgradePackageDownload.class);
        // No extras are passed to the download screen.
        setting.startActivity(intent);
    }
}
