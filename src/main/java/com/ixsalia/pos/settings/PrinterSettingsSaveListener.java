/*
 * Calls noOp on the printer and customer display settings page, then shows a short success toast,
 * without closing the page.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

class PrinterSettingsSaveListener implements View.OnClickListener {
    final PrinterAndCustomerDisplaySettings settingsPage;

    PrinterSettingsSaveListener(PrinterAndCustomerDisplaySettings settings) {
        this.settingsPage = settings;
    }

    @Override
    public void onClick(View v) {
        settingsPage.noOp();
        Toast.makeText(settingsPage, "保存成功", Toast.LENGTH_SHORT)
                .show();
    }
}
