/*
 * Finishes the printer and customer display settings screen when clicked, saving nothing first.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class PrinterSettingsCloseListener implements View.OnClickListener {
    final PrinterAndCustomerDisplaySettings settingsPage;

    PrinterSettingsCloseListener(PrinterAndCustomerDisplaySettings settings) {
        this.settingsPage = settings;
    }

    @Override
    public void onClick(View v) {
        settingsPage.finish();
    }
}
