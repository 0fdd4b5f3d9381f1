/*
 * Restores a backup on its own thread, records start and end times around the restore, and posts
 * what 1 on success or 2 on failure to stepHandler.
 */
package com.ixsalia.initsetting;

import android.os.Message;

import com.ixsalia.backup.BackupFiles;

class StartRestoreThread extends Thread {
	final FactoryTest activity;

	StartRestoreThread(FactoryTest activity) {
		this.activity = activity;
	}

	public void run() {
		boolean bReplaceDB = false;
		if (activity.testType > 2) {// 大于2时替换数据库
			bReplaceDB = true;
		}
		boolean bResult = false;
		// Timed types (testType above 2) wait intervalMillis first; an interrupt is printed and
		// the restore goes ahead.
		if (bReplaceDB) {
			try {
				sleep(activity.intervalMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.startTimeMillis = System.currentTimeMillis();
		bResult = BackupFiles.restoreBackup(activity, bReplaceDB);
		activity.endTimeMillis = System.currentTimeMillis();
		Message msg = new Message();
		if (bResult) {
			msg.what = 1;
		} else {
			msg.what = 2;
		}
		activity.stepHandler.sendMessage(msg);
	}
}
