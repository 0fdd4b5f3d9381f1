/*
 * Loads the chosen backup file on a worker thread and reports to the activity's handler.
 * BackupFiles.loadBackupFile returns a message string. When that string equals the success text,
 * or ends with the account-error text, the data-ready flag is set again. Only the exact success
 * text is posted as "success"; any other result is posted as the error message to show.
 */
package com.ixsalia.backup;

import android.os.Message;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

//加载备份文件；线程类
class LoadBackUpFileThread extends Thread {
    final BackUpLoadDialogListener dialoglistener;

    LoadBackUpFileThread(BackUpLoadDialogListener dialoglistener) {
        this.dialoglistener = dialoglistener;
    }

	@Override
	public void run() {
		String result = BackupFiles.loadBackupFile(dialoglistener.menuListener.activity, dialoglistener.menuListener.activity.backupDir,
				dialoglistener.menuListener.activity.fileName);
		if ((result.equals(dialoglistener.menuListener.activity.getString(R.string.backup_load_file_success)))
				|| (result.endsWith(dialoglistener.menuListener.activity
						.getString(R.string.backup_load_file_load_fail_error_account)))) {
			SettingsStore setting = new SettingsStore(dialoglistener.menuListener.activity);
			setting.setDataReady(true);
            setting.commit();
        }
        boolean loadsuccess = result
                .equals(dialoglistener.menuListener.activity.getString(R.string.backup_load_file_success));
        Message msg = new Message();
		if (loadsuccess) {
			msg.obj = "success";
			dialoglistener.menuListener.activity.handler.sendMessage(msg);
		} else {
			msg.obj = result;
			dialoglistener.menuListener.activity.handler.sendMessage(msg);
		}
        return;
	}
}
