/*
 * On a dialog button click, starts the LogOut activity and then finishes the current one, so
 * pressing back does not return to this screen.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsalia.milestone.LogOut;

/**
 * 对话框按钮响应：打开注销页面并关闭当前页面<br>
 */
class LogOutDialogClickListener implements DialogInterface.OnClickListener {

    final PosMainActivity activity;

    LogOutDialogClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {

        Intent intent = new Intent(activity, LogOut.class);
        activity.startActivity(intent);
        activity.finish();

    }
}
