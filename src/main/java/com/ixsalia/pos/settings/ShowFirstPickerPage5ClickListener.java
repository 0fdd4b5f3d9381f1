/*
 * Opens the serial port option dialog with page 5's activity as context, passing serialPortText as
 * the view it works on.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class ShowFirstPickerPage5ClickListener implements View.OnClickListener {

    final InitSettingPage5 page;
    ShowFirstPickerPage5ClickListener(InitSettingPage5 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        new OptionDialogBuilder(page.getActivity()).showSerialPortDialog(page.serialPortText);
    }
}
