/*
 * Adds one blank network-printer row to the kitchen settings screen each time its button is
 * clicked. The row's delete and settings buttons are wired to listeners already held by the
 * activity, so every row shares the same handlers.
 */
package com.ixsalia.pos.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

class AddNetworkPrinterListener implements android.view.View.OnClickListener {
    final KitchenSetting setting;

    AddNetworkPrinterListener(KitchenSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        // Each click inflates a new, separate row, so repeated clicks add duplicate blank rows.
        LinearLayout row = (LinearLayout) LayoutInflater.from(setting).inflate(R.layout.pos_setting_network_print_item, null);
        Button deleteButton = (Button) row.findViewById(R.id.delete_network_kitchen_print);
        deleteButton.setOnClickListener(setting.deleteNetworkClickListener);
        // The delete button carries its own row as its tag. DeleteConfirmOkListener later reads
        // this tag to know which row to remove.
        deleteButton.setTag(row);
        Button settingButton = (Button) row.findViewById(R.id.network_kitchen_print_setting);
        settingButton.setOnClickListener(setting.networkSettingClickListener);
        CheckBox cb_open = (CheckBox) row.findViewById(R.id.openNetWorkPrinter);
        // The row is appended at the end of the container, after any rows already there.
        setting.networkPrinterContainer.addView(row);
    }
}
