/*
 * Maps backup status strings in msg.obj to the backup button state. "start" makes the button
 * unclickable, "fail" shows a toast and makes it clickable again, and "success" makes it clickable
 * and refreshes the list. Any other string is ignored.
 */
package com.ixsalia.backup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

//同步备份是否成功的提示
class BackUpStateHandler extends Handler {
    final BackUpRootActivity activity;

    BackUpStateHandler(BackUpRootActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.obj.equals("start")) {
            this.activity.backUpButton.setClickable(false);
        }
		if (msg.obj.equals("fail")) {
            Toast.makeText(this.activity, this.activity.getString(R.string.backup_menu_list_backup_fail), Toast.LENGTH_LONG)
                    .show();
            this.activity.backUpButton.setClickable(true);
        }
        if (msg.obj.equals("success")) {
            this.activity.backUpButton.setClickable(true);
            this.activity.refreshBackupList();
        }
    }
}
