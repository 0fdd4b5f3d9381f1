/*
 * Stores the Bluetooth printing switch state in the page's settings on every change.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

class SmallTicketToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SmallTicketPrintSetting page;
    SmallTicketToggleListener(SmallTicketPrintSetting page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        page.posSettings.setBluetoothPrintEnabled(isChecked);
        if (isChecked) {
            // When printing is switched on with Bluetooth enabled and no devices listed, the scan
            // button is pressed in code so its normal click handling starts a scan.
            if (page.bluetoothManager.isBluetoothEnabled()
                    && page.bluetoothManager.getDevices().isEmpty()) {
                page.scanBluetoothButton.performClick();
            }
        }
    }
}
