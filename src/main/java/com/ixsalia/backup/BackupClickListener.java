/*
 * Handles a tap on the backup entry by logging it and then choosing between two status messages
 * from the space check. Message 1 goes straight to the activity's status handler. Message 2 is
 * sent after a delay by BackupDelayThread.
 */
package com.ixsalia.backup;

import android.os.Message;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class BackupClickListener implements android.view.View.OnClickListener{
	final BackUpRootActivity activity;	
	
	BackupClickListener(BackUpRootActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v){
		ActivityTracker.addOnceLog(activity, "ixsalia_android_backup_click_backup_item");
		// Below 1024.0 the request waits 1.5 s and posts message 2, which rechecks the backup
		// directory. At 1024.0 or more, message 1 is posted at once and a backup starts.
		if (activity.getAvailableSpace(activity.backupPath)<1024.0)
			new BackupDelayThread(this).start();
		else{
			Message msg=new Message();
			msg.what=1;
			activity.statusHandler.sendMessage(msg);
		}
	}
}
