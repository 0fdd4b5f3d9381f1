/*
 * On click, opens the baud rate option dialog by passing the page's serialRateView to
 * showBaudRateDialog. The dialog is built fresh for the page's activity each time.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class InitSettingPage2ShowDeviceDialogListener implements View.OnClickListener {
    final InitSettingPage2 page;

    InitSettingPage2ShowDeviceDialogListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onClick(View v) {
        new OptionDialogBuilder(page.getActivity()).showBaudRateDialog(page.serialRateView);
    }
}
