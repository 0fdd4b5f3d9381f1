/*
 * Handles back in the multi-page printer setting. Any page numbered above 1 returns to the main
 * page, while page 1 or lower finishes the activity.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class SettingBackListener implements View.OnClickListener {
    final SerialPortPrinterSetting setting;

    SettingBackListener(SerialPortPrinterSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        if (setting.currentPage > 1) {
            setting.showMainPage();
        } else {
            setting.finish();
        }
    }
}
