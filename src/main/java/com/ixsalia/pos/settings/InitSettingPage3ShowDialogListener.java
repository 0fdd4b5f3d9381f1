/*
 * On click, opens the serial port option dialog by handing the third page's serialPortText view to
 * showSerialPortDialog.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class InitSettingPage3ShowDialogListener implements View.OnClickListener {
    final InitSettingPage3 page;

    InitSettingPage3ShowDialogListener(InitSettingPage3 page) {
        this.page = page;
    }

    public void onClick(View v) {
        new OptionDialogBuilder(page.getActivity()).showSerialPortDialog(page.serialPortText);
    }
}
