/*
 * Starts the KitchenPrintSetting activity from the kitchen settings screen, which serves as the
 * context itself, using an explicit intent without extras.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

class OpenKitchenPrintSettingClickListener implements View.OnClickListener {

    final KitchenSetting setting;

    OpenKitchenPrintSettingClickListener(KitchenSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(setting, KitchenPrintSetting.class);
        setting.startActivity(intent);

    }

}
