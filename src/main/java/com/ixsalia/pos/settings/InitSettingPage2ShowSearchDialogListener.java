/*
 * On click, opens the serial port option dialog by passing the page's serialPortView to
 * showSerialPortDialog. The dialog is built fresh for the page's activity each time.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class InitSettingPage2ShowSearchDialogListener implements View.OnClickListener {
    final InitSettingPage2 page;

    InitSettingPage2ShowSearchDialogListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onClick(View v) {
        new OptionDialogBuilder(page.getActivity()).showSerialPortDialog(page.serialPortView);
    }
}
