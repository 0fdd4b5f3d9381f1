/*
 * Opens a baud-rate choice dialog tied to the kitchen settings screen's serial-port rate view.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.ui.dialog.OptionDialogBuilder;

class PopupClickListener implements android.view.View.OnClickListener {
    final KitchenSetting setting;

    PopupClickListener(KitchenSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        // A new builder is made on each click; the chosen rate is shown through
        // serialPortRateView.
        OptionDialogBuilder builder = new OptionDialogBuilder(setting);
        builder.showBaudRateDialog(setting.serialPortRateView);
    }
}
