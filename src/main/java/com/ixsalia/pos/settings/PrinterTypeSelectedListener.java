/*
 * Toggles page 3's kitchen printer sections by spinner position: 0 shows the serial port section
 * and hides the network one, and 1 does the opposite.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.pos.printer.PosConfig;

class PrinterTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final InitSettingPage3 page;
    PrinterTypeSelectedListener(InitSettingPage3 page) {
        this.page = page;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowid) {
        // Mode 5 leaves the layouts unchanged
        if (PosConfig.DEFAULT_MODE != 5) {
            parent.getItemAtPosition(position);
            // After position 0 or 1 exactly one of the two sections is visible; any other position
            // leaves both as they were.
            if (position == 0) {
                page.serialPortKitchenLayout.setVisibility(View.VISIBLE);
                page.networkPortKitchenLayout.setVisibility(View.GONE);
            } else if (position == 1) {
                page.serialPortKitchenLayout.setVisibility(View.GONE);
                page.networkPortKitchenLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
