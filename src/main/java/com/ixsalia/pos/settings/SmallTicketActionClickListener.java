/*
 * Drives Bluetooth discovery from a button whose Boolean tag chooses the action. True stops
 * discovery; false turns the Bluetooth printer switch on and starts discovery only if Bluetooth is
 * enabled.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class SmallTicketActionClickListener implements View.OnClickListener {
    final SmallTicketPrintSetting page;
    SmallTicketActionClickListener(SmallTicketPrintSetting page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a Boolean, because a missing tag throws a NullPointerException on
        // unboxing.
        if ((Boolean) v.getTag()) {
            page.bluetoothManager.stopDiscovery();
        } else {
            page.bluetoothPrinterSwitch.setChecked(true);
            if (page.bluetoothManager.isBluetoothEnabled()) {
                page.bluetoothManager.startDiscovery();
            }
        }
    }
}
