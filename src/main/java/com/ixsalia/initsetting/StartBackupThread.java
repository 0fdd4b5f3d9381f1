/*
 * Runs on its own thread to empty the t_accountdoc table, then loads the backup file at index
 * processedCount in backupList. It times the load and posts what 1 on success or 2 on failure to
 * stepHandler.
 */
package com.ixsalia.initsetting;

import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.ixsalia.autoprint.R;
import com.ixsalia.backup.BackupFiles;

class StartBackupThread extends Thread {
	final FactoryTest activity;

	StartBackupThread(FactoryTest activity) {
		this.activity = activity;
	}

	public void run() {
		// 标准回溯也会从数据库清除所有销售信息
		SQLiteDatabase database = activity.getDatabase();
		String deleteSql = "DELETE FROM t_accountdoc";
		database.execSQL(deleteSql);
		deleteSql = "VACUUM";
		database.execSQL(deleteSql);
		database.close();
		// The handle is closed, so the field is cleared and readers of it do not get the closed
		// handle.
		activity.database = null;
		
		String sDBFileName = activity.backupList.get(activity.processedCount).get("name").toString();
		activity.startTimeMillis = System.currentTimeMillis();
		String sResult = BackupFiles.loadBackupFile(activity, BackupFiles.getBackupDirectory(activity),	sDBFileName);
		activity.endTimeMillis = System.currentTimeMillis();
		
		// Success means exactly the resource success string; any other text counts as failure.
		boolean bResult = sResult.equals(activity.getString(R.string.backup_load_file_success));
		Message msg = new Message();
		if (bResult) {
			msg.what = 1;
		} else {
			msg.what = 2;
		}
		activity.stepHandler.sendMessage(msg);
	}
}
