/*
 * Starts the activity's USB scan when the box becomes checked and stops it when the box is
 * unchecked, with no other state of its own.
 */
package com.ixsalia.print;

import android.widget.CompoundButton;

class WriteUsbCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PrinterSettingsActivity activity;

    WriteUsbCheckedListener(PrinterSettingsActivity panel) {
        this.activity = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        if (checked) {
            this.activity.startUsbScan();
        } else {
            this.activity.stopUsbScan();
        }

    }
}
