/*
 * Moves from the ChargePackageSetting screen to ChargeMethodList after recording the charge order
 * type in the settings preferences.
 */
package com.ixsalia.charge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

class OpenChargeMethodListener implements View.OnClickListener {
    final ChargePackageSetting setting;

    OpenChargeMethodListener(ChargePackageSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        SharedPreferences.Editor editor = setting.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString("order_type", setting.getString(R.string.mn_Charge));
        // commit writes synchronously, so order_type is already saved by the time ChargeMethodList
        // is started.
        editor.commit();
        intent.setClass(setting, ChargeMethodList.class);
        setting.startActivity(intent);
        // Finishing removes the setting screen from the back stack, so Back from the method list
        // does not return here.
        setting.finish();
    }
}
