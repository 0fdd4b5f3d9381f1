/*
 * Saves the cashier screen settings on click, then shows a short success toast without checking
 * any result of the save.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

class SaveCashierScreenClickListener implements View.OnClickListener {

    final CashierScreenSetting setting;

    SaveCashierScreenClickListener(CashierScreenSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        setting.saveSettings();
        Toast.makeText(setting, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
