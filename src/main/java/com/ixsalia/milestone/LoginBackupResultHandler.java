/*
 * Handler for backup results sent as a String in msg.obj. The value "1" starts the download
 * service with the login screen's apkFileName and shows a success toast. Any other value only
 * shows the failure toast.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.AppLog;

class LoginBackupResultHandler extends Handler {
	
	LoginBackupResultHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String s = (String)msg.obj;
		AppLog.logWithTimestamp(AppLog.syncTag, " BackUp result is " + s);
		if(s.equals("1")){
	    	Intent syncService = new Intent("com.ixsalia.network.service.DownloadApkService");
	    	// Tying the action to this app's own package makes the service intent explicit.
	    	syncService.setPackage(loginActivity.getPackageName());
	    	syncService.putExtra("sApkFileName", loginActivity.apkFileName);
	    	loginActivity.startService(syncService);
			Toast.makeText(loginActivity, R.string.auto_backup_to_sdcard_success_info, 1000).show();
		}
		else {
			Toast.makeText(loginActivity, R.string.auto_backup_to_sdcard_fail_info, 1000).show();
		}
	}
}
