/*
 * Runs the backup off the UI thread. It reads the stored sync id, uploads to the file backup URL,
 * runs BackupFiles.backup, uploads again, and posts "1" to the dialog's handler only when both
 * uploads returned true, otherwise "0".
 */
package com.ixsalia.pos;

import android.os.Message;

import com.ixsalia.backup.BackupFiles;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.CloudSync;
import com.ixsalia.util.SettingsStore;

class BackupThread extends Thread{
	
	 private final BackupClickListener owner ;
	 
	  BackupThread(BackupClickListener owner){
		 
		  this.owner = owner;
	 }
	 
		public void run() {
			// 备份
			SettingsStore settings = new SettingsStore(owner.owner.context);
			String syncId = settings.getSyncId();
			// -1 is passed to toSyncTime when the stored id is empty; a non-numeric id makes
			// parseLong throw, which ends the thread before any message is posted.
			long syncIdLng = -1;
			if (!syncId.equals("") && !syncId.equals(null)) {
				syncIdLng = Long.parseLong(syncId);
			}
			CloudSync cloudSync = new CloudSync(owner.owner.context);
			boolean isUploadSuccess = cloudSync.upload(ServerUrls.fileBackupUrl, syncId, ActivityRouter.toSyncTime(syncIdLng));
			Message message = new Message();

			// 备份文件
			BackupFiles.backup(owner.owner.context, false);

			boolean isBakFileSuccess = cloudSync.upload(ServerUrls.fileBackupUrl, syncId, ActivityRouter.toSyncTime(syncIdLng));
			message.obj = isUploadSuccess && isBakFileSuccess ? "1" : "0";
			System.out.println("上传" + isUploadSuccess + isBakFileSuccess);
			// BackupHandler handles the message on the looper it was created on, which is where
			// toasts and the service start happen.
			owner.owner.handler.sendMessage(message);
		}

}
