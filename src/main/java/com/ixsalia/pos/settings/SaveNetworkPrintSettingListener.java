/*
 * Ends the network kitchen printer settings screen. It shows a fixed confirmation toast and
 * returns the list of names not to print to the screen that launched it.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SaveNetworkPrintSettingListener implements android.view.View.OnClickListener {
    final NetworkKitchenPrintSetting setting;

    SaveNetworkPrintSettingListener(NetworkKitchenPrintSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        Toast.makeText(setting, "保存成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(setting, KitchenSetting.class);
        // The list goes back under "listNotPrint", the same key OpenNetworkPrintSettingListener
        // sends.
        intent.putStringArrayListExtra("listNotPrint", setting.unprintedNames);
        // The caller started this screen with request code 0.
        setting.setResult(Activity.RESULT_OK, intent);
        // setResult has to run before finish so the result reaches the caller.
        setting.finish();
    }
}
