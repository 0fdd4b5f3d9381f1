/*
 * Handles each download result message for a FactoryTest run: it keeps the message, counts the
 * record and checks whether the run is finished. Code 4001 in arg2 means success. With
 * clearBeforeRun set, success starts a second, asynchronous download of an encrypted template file
 * into the activity's data directory, reporting to timerHandler; otherwise it raises the success
 * counter and shows a toast. Whether the progress dialog closes, and where onRecordDone and
 * checkFinished run, depends on clearBeforeRun.
 */
package com.ixsalia.initsetting;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.network.ResultHandler;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;
import com.alrezo.DownloadManager;

/**
 * NetworkRequestThread下载完成后，处理失败或完成结果的Handler
 * 
 */
@SuppressLint("HandlerLeak")
class DownloadCallback extends ResultHandler {
	final FactoryTest activity;

	DownloadCallback(FactoryTest activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.storeMessage(msg);
		// Without clearBeforeRun, the dialog closes and the record is counted for every message,
		// before the result code is read.
		if (activity.progressDialog != null && !activity.clearBeforeRun) {
			activity.progressDialog.dismiss();
		}
		if (!activity.clearBeforeRun) {
			activity.onRecordDone();
		}
		switch (msg.arg2) {
		case 4001:
			if (activity.clearBeforeRun) {
				DownloadManager downloadManager = new DownloadManager(activity.getBaseContext());
				SettingsStore store = new SettingsStore(activity.getBaseContext());
				String sDownloadFileName = store.getDownloadFileName();
				// Throws NumberFormatException unless the stored download file name is a decimal
				// number.
				long loopId = Long.parseLong(sDownloadFileName);
				// msg.obj holds the suffix of the local target path, which becomes dataDirPath +
				// suffix + ENCRYPTION_FILE_ENDING.
				activity.dataDirSuffix = (String) msg.obj;
				String sServerObjectName = store.getServerDirectory() + "/template/"
						+ sDownloadFileName + "." + NetworkConstants.FILE_EXTENSION + NetworkConstants.ENCRYPTION_FILE_ENDING;
				store.close();
				Log.e("sServerObjectName", sServerObjectName);
				Log.e("sDir + sDownloadFileName+networkParameters.ENCRYPTION_FILE_ENDING", activity.dataDirPath
						+ activity.dataDirSuffix + NetworkConstants.ENCRYPTION_FILE_ENDING);
				// 取得用户密码信息
				String sDigest = PasswordHasher.digestWithSuffix(sDownloadFileName, ActivityRouter.generateUniqueId(loopId));
				downloadManager.downloadAsyncFull(activity.timerHandler, "91laiqian",
						sServerObjectName, activity.dataDirPath
								+ activity.dataDirSuffix + NetworkConstants.ENCRYPTION_FILE_ENDING, 5, true, sDigest);
			} else {
				activity.successCount++;
				activity.uploadSuccView
						.setText(activity.successCount + "");
				Toast toast = Toast.makeText(activity.getBaseContext(),
						activity.getString(R.string.pos_sync_download_success),
						1000);
				toast.show();
			}
			break;
		// With clearBeforeRun set, other codes count the record and check completion here; without
		// it the lines before and after the switch do that.
		default:
			if (activity.clearBeforeRun) {
				activity.onRecordDone();
				activity.checkFinished();
			}
			break;
		}
		if (!activity.clearBeforeRun) {
			activity.checkFinished();
		}
	}
}
