/*
 * Runs on the handler's thread and turns load-progress strings in msg.obj into UI changes on
 * BackUpRootActivity. "start" opens a cancelable progress dialog. "success" records the loaded
 * flag, shows a toast, closes the dialog and refreshes the list. Any other string is taken as an
 * error text, shown as a toast, and then the dialog closes.
 */
package com.ixsalia.backup;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class BackUpLoadHandler extends Handler {
    final BackUpRootActivity activity;

    BackUpLoadHandler(BackUpRootActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be non-null, because equals is called on it; a message without obj throws
		// NullPointerException here.
		if (msg.obj.equals("start")) {
            this.activity.loadProgressDialog = ProgressDialog.show(
                this.activity,
                this.activity.getString(R.string.backup_menu_pb_title),
                this.activity.getString(R.string.backup_load_file_message));
            this.activity.loadProgressDialog.setCancelable(true);
            return;
        } else if (msg.obj.equals("success")) {
            SettingsStore setting = new SettingsStore(this.activity);
            setting.setBackupLoaded(true);
            setting.commit();
            Toast.makeText(this.activity, this.activity
                    .getString(R.string.backup_load_file_success), Toast.LENGTH_LONG).show();
			if (this.activity.loadProgressDialog != null) {
				try {
					this.activity.loadProgressDialog.dismiss();
					// Setting the field to null lets later checks see that no dialog is open.
					this.activity.loadProgressDialog = null;
				} catch (Exception e) {
				}
			}
			this.activity.refreshBackupList();
        } else {
            Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			if (this.activity.loadProgressDialog != null) {
				this.activity.loadProgressDialog.dismiss();
				this.activity.loadProgressDialog = null;
			}
		}
	}
}
