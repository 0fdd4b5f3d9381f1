/*
 * Persists the kitchen print screen's excluded ids under the NOT_PRINT key and commits the store.
 * It then hands the same list to kitchenPrintInfo and pushes that info into kitchenPrintManager
 * before confirming with a toast.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class SaveNotPrintClickListener implements View.OnClickListener {

    final KitchenPrintSetting setting;

    SaveNotPrintClickListener(KitchenPrintSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        SettingsStore tool = new SettingsStore(setting);
        tool.putList("NOT_PRINT", setting.notPrintIds);
        tool.commit();
        setting.kitchenPrintInfo.setNotPrintIds(setting.notPrintIds);
        setting.kitchenPrintManager.setSettings(setting.kitchenPrintInfo);
        Toast.makeText(setting, setting.getString(R.string.successfully_saved), Toast.LENGTH_SHORT)
                .show();
    }

}
