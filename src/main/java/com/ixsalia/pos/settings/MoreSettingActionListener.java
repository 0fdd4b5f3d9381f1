/*
 * Opens the USB path dialog of the more-settings screen when clicked.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class MoreSettingActionListener implements android.view.View.OnClickListener {
    final MoreSetting setting;

    MoreSettingActionListener(MoreSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        setting.showUsbPathDialog();
    }
}
