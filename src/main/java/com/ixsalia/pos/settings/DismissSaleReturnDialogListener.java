/*
 * Closes the sale-return password dialog when its back or cancel button is clicked, without
 * checking any password.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.pos.PasswordDialog;

class DismissSaleReturnDialogListener implements android.view.View.OnClickListener {
    final MoreSetting setting;

    DismissSaleReturnDialogListener(MoreSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        // The tag is set to the dialog by ShowSaleReturnDialogListener before any click can reach
        // this listener.
        PasswordDialog temp = (PasswordDialog) v.getTag();
        temp.dismiss();
    }
}
