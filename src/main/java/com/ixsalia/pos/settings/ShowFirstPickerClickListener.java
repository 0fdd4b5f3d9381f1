/*
 * Opens the serial port option dialog with page 4's activity as context, passing serialPortText as
 * the view it works on.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class ShowFirstPickerClickListener implements View.OnClickListener {

    final InitSettingPage4 page;
    ShowFirstPickerClickListener(InitSettingPage4 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        new OptionDialogBuilder(page.getActivity()).showSerialPortDialog(page.serialPortText);
    }
}
