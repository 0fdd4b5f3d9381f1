/*
 * Closes the kitchen print screen on click after printing the current excluded ids to standard
 * output; nothing is saved here.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class CloseKitchenPrintClickListener implements View.OnClickListener {

    final KitchenPrintSetting setting;

    CloseKitchenPrintClickListener(KitchenPrintSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        System.out.println("listNotPrint=" + setting.notPrintIds);
        setting.finish();
    }

}
