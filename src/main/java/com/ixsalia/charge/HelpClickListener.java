/*
 * Opens the HelpDisplay screen from a ChargePackageSetting click and passes the stored order type
 * as the help title under the key helptitle.
 */
package com.ixsalia.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.HelpDisplay;

class HelpClickListener implements View.OnClickListener {
    final ChargePackageSetting setting;

    HelpClickListener(ChargePackageSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        // Reads order_type from the private settings preferences and falls back to the
        // order_type_role_list string when that key has never been written.
        String helpTitle = setting.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", setting.getString(R.string.order_type_role_list));
        Intent intent = new Intent();
        intent.setClass(setting, HelpDisplay.class);
        Bundle bundle = new Bundle();
        bundle.putString("helptitle", helpTitle);
        intent.putExtras(bundle);
        setting.startActivity(intent);
    }

}
