/*
 * Asks the user to confirm before a network-printer row is removed from the kitchen settings
 * screen. The clicked delete button is handed to the OK listener, which takes the row from that
 * button's tag.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class DeleteNetworkPrinterListener implements android.view.View.OnClickListener {
    final KitchenSetting setting;

    DeleteNetworkPrinterListener(KitchenSetting setting) {
        this.setting = setting;
    }

    public void onClick(final View v) {
        android.app.AlertDialog.Builder ad = new AlertDialog.Builder(setting);
        // The title and message are fixed literals, while the button labels come from string
        // resources.
        ad.setTitle("删除");
        ad.setMessage("真的要删除这个网口打印机吗");
        // v must be the delete button whose tag is its row, because DeleteConfirmOkListener
        // removes whatever that tag holds.
        ad.setPositiveButton(setting.getString(R.string.lqj_ok), new DeleteConfirmOkListener(this, v));
        ad.setNegativeButton(setting.getString(R.string.lqj_cancel), new DeleteConfirmCancelListener(this));
        ad.create().show();
    }
}
