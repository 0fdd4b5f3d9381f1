/*
 * Starts the customer display setting screen from the printer and customer display settings page,
 * which is not finished and stays below it.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

class OpenCustomerDisplaySettingListener implements View.OnClickListener {
    final PrinterAndCustomerDisplaySettings settingsPage;

    OpenCustomerDisplaySettingListener(PrinterAndCustomerDisplaySettings settings) {
        this.settingsPage = settings;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(settingsPage,
                CustomerDisplaySetting.class);
        settingsPage.startActivity(intent);
    }
}
