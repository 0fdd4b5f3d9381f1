/*
 * Opens the small ticket print setting screen on top of the printer and customer display settings
 * page, which is not finished and stays below it.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

class OpenSmallTicketSettingListener implements View.OnClickListener {
    final PrinterAndCustomerDisplaySettings settingsPage;

    OpenSmallTicketSettingListener(PrinterAndCustomerDisplaySettings settings) {
        this.settingsPage = settings;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(settingsPage,
                SmallTicketPrintSetting.class);
        settingsPage.startActivity(intent);
    }
}
