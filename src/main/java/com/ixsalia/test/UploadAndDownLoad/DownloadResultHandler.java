/*
 * Handles the outcome of a download request along one of two paths, chosen by upload.useOss.
 * Without OSS, it dismisses the dialog and counts the record. On arg2 4001 it also shows the
 * raised success count and a toast, and it always ends the round. With OSS, a 4001 result names
 * the local file from msg.obj and starts an encrypted download of the template archive into
 * dataDirectory, reporting to upload.downloadHandler. Any other code counts the record and ends
 * the round at once.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.network.ResultHandler;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;
import com.alrezo.DownloadManager;

class DownloadResultHandler extends ResultHandler {
	final testUpload upload;

	DownloadResultHandler(testUpload upload) {
		this.upload = upload;
	}

	@Override
	public void handleMessage(Message msg) {
		storeMessage(msg);
		if (upload.progressDialog!=null&&!upload.useOss )
			upload.progressDialog.dismiss();
		if (!upload.useOss)
			upload.recordProcessed();
		switch (msg.arg2) {
			case 4001:
				if (upload.useOss) {
					DownloadManager downloadManager = new DownloadManager(upload.getBaseContext());
					SettingsStore settings = new SettingsStore(upload.getBaseContext());
					String sServerRootName = settings.getTemplateId();//模板ID，下载文件名
					// The template ID must parse as a long, so a non-numeric ID throws
					// NumberFormatException here.
					long userID = Long.parseLong(sServerRootName);
					upload.text = (String) msg.obj;
					String sServerObjectName = settings.getRootPath() + "/template/" + sServerRootName + "." + NetworkConstants.ARCHIVE_FORMAT + NetworkConstants.ENCRYPTION_FILE_ENDING;
					settings.close();
					Log.e("sServerObjectName", sServerObjectName);
					Log.e("sDir + sDownloadFileName+networkParameters.ENCRYPTION_FILE_ENDING", upload.dataDirectory + upload.text + NetworkConstants.ENCRYPTION_FILE_ENDING);//下载文件地址
					String ID = ActivityRouter.generateUniqueId(userID);//客戶ID
					downloadManager.downloadAsyncFull(upload.downloadHandler, "", sServerObjectName, upload.dataDirectory + upload.text + NetworkConstants.ENCRYPTION_FILE_ENDING, 5, true,PasswordHasher.digestWithSuffix(sServerRootName, ID));
				} else {
					upload.successCount++;
					upload.successEdit.setText(String.valueOf(upload.successCount));
					Toast.makeText(upload.getBaseContext(), upload.getString(R.string.pos_sync_download_success), 1000).show();
				}

				 break;
			default:
				if (upload.useOss) {
					upload.recordProcessed();
					upload.onRoundFinished();
				}
				break;
		}
		// In OSS mode a 4001 result does not end the round here; only the default branch ends it
		// in that mode.
		if (!upload.useOss)
			upload.onRoundFinished();
	}
}
