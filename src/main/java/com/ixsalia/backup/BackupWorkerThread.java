/*
 * Runs the file backup off the UI thread and then reports the outcome to the root activity's
 * progress handler as "success" or "fail".
 */
package com.ixsalia.backup;

import android.os.Message;

import com.ixsalia.autoprint.R;

class BackupWorkerThread extends Thread{
	final BackupStatusHandler handler;
	BackupWorkerThread(BackupStatusHandler handler){
		this.handler=handler;
	}
	
	@Override
	public void run() {
		// Backs up into the activity's backup path, passing the directory name from string
		// resources and a false flag.
		boolean result=BackupFiles.backup(handler.activity,handler.activity.backupPath,handler.activity.getString(R.string.backup_menu_file_directory),false);
		
		// One message object serves both branches, and only one of them sends it.
		Message msg=new Message();
		if (result){	
			msg.obj="success";
			handler.activity.progressHandler.sendMessage(msg);
		}
		else{
			msg.obj="fail";
			handler.activity.progressHandler.sendMessage(msg);
		}
	}
}
