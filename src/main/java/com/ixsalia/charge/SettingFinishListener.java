/*
 * Click handler that finishes the ChargePackageSetting screen it holds, which closes it.
 */
package com.ixsalia.charge;

import android.view.View;

class SettingFinishListener implements View.OnClickListener {
    final ChargePackageSetting setting;

    SettingFinishListener(ChargePackageSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        setting.finish();
    }

}
