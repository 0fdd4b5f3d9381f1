/*
 * Switches the kitchen settings screen between serial and network printer panels, based on the
 * selected print-mode item.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.AdapterView;

class PrintModeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final KitchenSetting setting;

    PrintModeSelectedListener(KitchenSetting setting) {
        this.setting = setting;
    }

    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        adapter.getItemAtPosition(position);
        // Position 0 shows the serial panel and hides the network panel.
        if (position == 0) {
            setting.serialPortContainer.setVisibility(View.VISIBLE);
            setting.networkPortContainer.setVisibility(View.GONE);
        }
        // Position 1 shows the network panel; any other position leaves both panels as they were.
        if (position == 1) {
            setting.serialPortContainer.setVisibility(View.GONE);
            setting.networkPortContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With nothing selected, the panels keep their current visibility.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
