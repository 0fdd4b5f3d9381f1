/*
 * Starts or stops Bluetooth discovery based on the clicked view's Boolean tag. A true tag stops
 * discovery. A false tag ticks the Bluetooth print checkbox and starts discovery, but only when
 * Bluetooth is enabled.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class InitSettingPage2ToggleListener implements View.OnClickListener {
    final InitSettingPage2 page;

    InitSettingPage2ToggleListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onClick(View v) {
        // The tag must be set before the first click, because unboxing a null tag throws
        // NullPointerException.
        boolean scan = (Boolean) v.getTag();
        if (scan) {
            page.bluetoothPrinter.stopDiscovery();
        } else {
            page.bluetoothCheck.setChecked(true);
            if (page.bluetoothPrinter.isBluetoothEnabled()) {
                page.bluetoothPrinter.startDiscovery();
            }
        }
    }
}
