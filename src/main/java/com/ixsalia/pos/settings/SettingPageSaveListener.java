/*
 * Saves only the page now shown in the printer setting activity, chosen by currentPage: 1 is the
 * main page, 2 small ticket, 3 kitchen, 4 customer display and 5 label.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class SettingPageSaveListener implements View.OnClickListener {
    final SerialPortPrinterSetting setting;

    SettingPageSaveListener(SerialPortPrinterSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        switch (setting.currentPage) {
            case 1:
                setting.mainPage.saveSettings();
                break;
            case 2:
                setting.smallTicketPage.saveSettings();
                break;
            case 3:
                setting.kitchenPage.saveSettings();
                break;
            case 4:
                setting.customerDisplayPage.saveSettings();
                break;
            case 5:
                setting.labelPage.saveSettings();
                break;
            // Any other page number saves nothing and gives no feedback.
            default:
                break;
        }
    }
}
