/*
 * Stores the Bluetooth print setting whenever the checkbox changes. When the box is turned on
 * while Bluetooth is enabled and the printer knows no devices yet, it also clicks the scan button
 * to start a search.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

class InitSettingPage2CheckedListener implements CompoundButton.OnCheckedChangeListener {
    final InitSettingPage2 page;

    InitSettingPage2CheckedListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        page.settings.setBluetoothPrintEnabled(isChecked);
        if (isChecked && page.bluetoothPrinter.isBluetoothEnabled() && page.bluetoothPrinter.getDevices().isEmpty()) {
            page.scanBluetoothButton.performClick();
        }
    }
}
