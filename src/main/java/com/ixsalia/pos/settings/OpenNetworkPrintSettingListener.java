/*
 * Opens the network kitchen printer settings screen for one printer row, passing the names kept in
 * that row's tag.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class OpenNetworkPrintSettingListener implements android.view.View.OnClickListener {
    final KitchenSetting setting;

    OpenNetworkPrintSettingListener(KitchenSetting setting) {
        this.setting = setting;
    }

    public void onClick(View view) {
        // The clicked view is kept on the activity before launching, so it is still at hand when
        // the result for request code 0 comes back.
        setting.lastClickedView = view;
        // The tag must be an ArrayList of strings; SaveNetworkPrintSettingListener returns the
        // list under the same "listNotPrint" key.
        ArrayList listNotPrint = (ArrayList) view.getTag();
        Intent intent = new Intent(setting, NetworkKitchenPrintSetting.class);
        intent.putStringArrayListExtra("listNotPrint", listNotPrint);
        setting.startActivityForResult(intent, 0);
    }
}
