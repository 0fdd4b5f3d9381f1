/*
 * Receives the backup outcome on the handler's thread and reports it to the user: result "1"
 * starts the download service for the dialog's downloadFileName and shows a success toast, while
 * any other string shows the other message.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.AppLog;

/***
 * @see android.os.Handler
 */
 class BackupHandler extends Handler {
	 
	private final BackupDialog owner;
	 
	BackupHandler(BackupDialog owner) 
	{
		 this.owner = owner ;
	}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be a non-null String; BackupThread sends "1" or "0".
			String result = (String) msg.obj;

			AppLog.logWithTimestamp(AppLog.syncTag, " BackUp result is " + result);
			if (result.equals("1")) {

				// The explicit action together with setPackage limits the service intent to this
				// app's own package.
				Intent intent = new Intent("com.ixsalia.network.service.DownloadApkService");
				intent.setPackage(owner.context.getPackageName());
				intent.putExtra("sApkFileName", owner.downloadFileName);
				owner.context.startService(intent);

				Toast.makeText(owner.context, R.string.auto_upload_success_info, 1000).show();

			} else {

				Toast.makeText(owner.context, R.string.auto_upload_success_info_1, 1000).show();

			}
		}

	}
