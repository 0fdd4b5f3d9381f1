/*
 * On a worker thread, zips the user's backup file in the app data directory and uploads it with
 * CloudSync. It reports the outcome to the owning BackUpToServer's handler as "1" for success or
 * "0" for failure.
 */
package com.ixsalia.backup;

import android.os.Message;

import com.ixsalia.network.NetworkConstants;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.CloudSync;
import com.ixsalia.util.SettingsStore;

/* 备份文件 */
class BackUpToServerThread extends Thread {
    final BackUpToServer server;

	BackUpToServerThread(BackUpToServer backuptoserver) {
		this.server = backuptoserver;
	}

	@Override
	public void run() {
		System.out.println("BackUpToServer Thread.currentThread()"
				+ Thread.currentThread());
		SettingsStore setting = new SettingsStore(this.server);
		String userID = setting.getUserId();
		long shopID;
		// An empty user ID gives shop ID -1 instead of being parsed; a non-numeric ID makes
		// parseLong throw NumberFormatException.
		if (userID.equals("") || userID.equals(null)) {
			shopID = -1L;
		} else {
			shopID = Long.parseLong(userID);
		}
		String sourcePath = this.server.getApplicationInfo().dataDir + "/";
		// For user "42", the source is "42.backup" and the zip is "42.backup.lq", both under
		// dataDir.
		String sourceFile = userID + ".backup";
		String zipFile = sourceFile + ".lq";
		BackupFiles.createBackupZip(this.server,
				sourceFile, zipFile, sourcePath);
		new CloudSync(this.server);

		boolean backupSucceed = CloudSync.upload(sourcePath + zipFile,
				NetworkConstants.BACKUP_UPLOAD_URL, userID, ActivityRouter.generateUniqueId(shopID));
		Message message = new Message();
		if (backupSucceed) {
			message.obj = "1";
		} else {
			message.obj = "0";
		}
		this.server.handler.sendMessage(message);
		return;
	}
}
