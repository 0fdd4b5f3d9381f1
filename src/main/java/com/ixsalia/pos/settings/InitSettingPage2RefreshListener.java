/*
 * Refreshes the USB printer list by calling showUsbPrintList(true) on the page each time the view
 * is clicked.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class InitSettingPage2RefreshListener implements View.OnClickListener {
    final InitSettingPage2 page;

    InitSettingPage2RefreshListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onClick(View v) {
        page.showUsbPrintList(true);
    }
}
