package com.ixsalia.network.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ixsalia.download.FileDownloader;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.UpgradeHelper;

import java.util.HashMap;

/**
 * Downloads the new version (extra sApkFileName; without it, the file that the upgrade server offers, when it is newer
 * than the installed one) from the upgrade server to the storage card as NetworkConstants.APK_FILE_NAME and hands it to
 * the installer.
 * Started after the data is backed up (LoginBackupResultHandler, pos.BackupHandler).
 */
public class DownloadApkService extends Service {
	String upgradeUrl = "http://" + PosConfig.UPGRADE_SERVER_ADDRESS;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		String apkFileName = intent.getStringExtra("sApkFileName");
		if (apkFileName != null) {
			download(apkFileName, startId);
		} else {
			UpgradeHelper.checkUpgrade(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					HashMap<String, String> offer = (HashMap<String, String>) msg.obj;
					if (UpgradeHelper.isNeedUpgrade(DownloadApkService.this, getSharedPreferences("settings", MODE_PRIVATE), offer) && offer.get("sApkFileName") != null) {
						download(offer.get("sApkFileName"), startId);
					} else {
						stopSelf(startId);
					}
				}
			}, upgradeUrl);
		}
		return START_NOT_STICKY;
	}

	void download(final String apkFileName, final int startId) {
		new Thread(new Runnable() {
			public void run() {
				String sLocalFileName = Environment.getExternalStorageDirectory().getPath() + "/";
				try {
					if (FileDownloader.download(upgradeUrl + apkFileName, sLocalFileName, NetworkConstants.APK_FILE_NAME, null, null, false)) {
						Intent intentx = new Intent(Intent.ACTION_VIEW);
						intentx.setDataAndType(Uri.parse("file://" + sLocalFileName + NetworkConstants.APK_FILE_NAME), "application/vnd.android.package-archive");
						intentx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intentx);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopSelf(startId);
			}
		}).start();
	}
}
