/*
 * Opens the tag print setting screen on top of the printer and customer display settings page,
 * which is not finished and stays below it.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

class OpenTagPrintSettingListener implements View.OnClickListener {
    final PrinterAndCustomerDisplaySettings settingsPage;

    OpenTagPrintSettingListener(PrinterAndCustomerDisplaySettings settings) {
        this.settingsPage = settings;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(settingsPage,
                TagPrintSetting.class);
        settingsPage.startActivity(intent);
    }
}
