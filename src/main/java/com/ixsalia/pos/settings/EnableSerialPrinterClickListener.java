/*
 * Refreshes page 5's USB printer list, passing true, when the scan button is clicked.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class UsbScanClickListener implements View.OnClickListener {

    final InitSettingPage5 page;

    UsbScanClickListener(InitSettingPage5 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.refreshUsbList(true);
    }

}
