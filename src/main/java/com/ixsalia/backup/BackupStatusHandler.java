/*
 * Routes the root activity's status messages. Message 1 starts a backup, and every other code
 * checks that the backup directory is usable.
 */
package com.ixsalia.backup;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class BackupStatusHandler extends Handler{
	final BackUpRootActivity activity;

	BackupStatusHandler(BackUpRootActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Posts "start" to the progress handler before launching the worker, so the progress
		// display is opened ahead of the worker's "success" or "fail".
		case 1:
			Message msg0=new Message();
			msg0.obj="start";
			activity.progressHandler.sendMessage(msg0);
			new BackupWorkerThread(this).start();
			break;
		default:
			File file=new File(activity.backupPath);
			// The path must exist, be a directory and be writable; if any check fails, the
			// activity reloads and the method returns without calling super.
			if (file.exists()&&file.isDirectory()&&file.canWrite()){
				activity.onBackupDirectoryReady();
				break;
			}
			activity.reload();
			return;				
		}
		super.handleMessage(msg);
	}
}
