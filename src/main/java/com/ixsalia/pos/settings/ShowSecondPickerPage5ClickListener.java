/*
 * Opens the baud rate option dialog with page 5's activity as context, passing serialRateText as
 * the view it works on.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class ShowSecondPickerPage5ClickListener implements View.OnClickListener {

    final InitSettingPage5 page;
    ShowSecondPickerPage5ClickListener(InitSettingPage5 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        new OptionDialogBuilder(page.getActivity()).showBaudRateDialog(page.serialRateText);
    }
}
