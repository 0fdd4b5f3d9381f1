/*
 * Shows the settings for the printer type chosen in the spinner by mapping the position into
 * printerTypeNames, so every position must be inside that array. Clearing the selection does
 * nothing.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.AdapterView;

class InitSettingPage2ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final InitSettingPage2 page;

    InitSettingPage2ItemSelectedListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        page.showPrinterSettings(page.printerTypeNames[position]);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
