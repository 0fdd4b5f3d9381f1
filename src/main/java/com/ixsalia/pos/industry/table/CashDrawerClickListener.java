/*
 * Opens the cash drawer on a background thread when the stored role code is "150001" or no drawer
 * password is stored; otherwise shows the password dialog with a title string and
 * thirdDialogListener.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.util.SettingsStore;

/**
 * 打开钱箱，需要时先验证密码<br>
 */
class CashDrawerClickListener implements View.OnClickListener {

    final PosMainActivity activity;

    CashDrawerClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        SettingsStore sp = new SettingsStore(activity);
        activity.pendingText = sp.getCashDrawerPassword();
        String role = sp.getRoleCode();
        // The store is closed before branching, since both paths need only the two values already
        // read.
        sp.close();
        if( "150001".equals(role) || "".equals(activity.pendingText) ) {
            new CashDrawerOpenThread(this).start();
        } else {
            activity.showPasswordDialog("\u5f00\u94b1\u7bb1\u9a8c\u8bc1\u5bc6\u7801", activity.thirdDialogListener);
        }
    }
}
