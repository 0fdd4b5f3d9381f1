/*
 * Opens the Shift screen directly when the stored role code is "150001" or the stored pending text
 * is empty; otherwise shows the password dialog with a title string and secondDialogListener.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.Shift;
import com.ixsalia.util.SettingsStore;

/**
 * 打开交接班页面，需要时先验证密码<br>
 */
class ShiftClickListener implements View.OnClickListener {

    final PosMainActivity activity;

    ShiftClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        SettingsStore sp = new SettingsStore(activity);
        // Stored on the activity, replacing any value CashDrawerClickListener left there.
        activity.pendingText = sp.getPendingText();
        String role = sp.getRoleCode();
        sp.close();
        if( "150001".equals(role) || "".equals(activity.pendingText) ) {
            Intent intent = new Intent(activity, Shift.class);
            activity.startActivity(intent);
        } else {
            activity.showPasswordDialog("\u4ea4\u63a5\u73ed\u6743\u9650", activity.secondDialogListener);
        }
    }
}
