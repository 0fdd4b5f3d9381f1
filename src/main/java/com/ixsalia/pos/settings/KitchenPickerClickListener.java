/*
 * Opens the serial port option dialog for the kitchen settings screen, with the activity as
 * context and serialPortView passed as the target view.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class KitchenPickerClickListener implements View.OnClickListener {

    final KitchenSetting setting;

    KitchenPickerClickListener(KitchenSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        OptionDialogBuilder tool = new OptionDialogBuilder(setting);
        tool.showSerialPortDialog(setting.serialPortView);
    }

}
