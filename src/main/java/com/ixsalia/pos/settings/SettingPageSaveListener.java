package com.ixsalia.pos.settings;

import android.view.View;

/**
 * Saves only the page now shown.
 */
class SettingPageSaveListener implements View.OnClickListener {
    final SerialPortPrinterSetting setting;

    SettingPageSaveListener(SerialPortPrinterSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // Pages are numbered 1 to 5; any other value saves nothing.
        switch (setting.currentPage) {
            case 1:
                setting.page1.saveSettings();
                break;
            case 2:
                setting.page2.saveSettings();
                break;
            case 3:
                setting.page3.saveSettings();
                break;
            case 4:
                setting.page4.saveSettings();
                break;
            case 5:
                setting.page5.saveSettings();
                break;
            default:
                break;
        }
    }
}
