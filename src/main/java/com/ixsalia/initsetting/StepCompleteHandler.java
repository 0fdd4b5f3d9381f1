/*
 * Starts the network stage once a backup or restore step reports what 1, choosing it from
 * testType. Types up to 2 upload through NetworkRequestThread to finishHandler with
 * uploadCallback, types 3 and 4 download to timerHandler with downloadCallback, and anything above
 * 4 clears the stored login and logs in with a generated test account. Any other what, including
 * the 2 the worker threads send on failure, only updates the progress dialog from arg1.
 */
package com.ixsalia.initsetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkRequestThread;
import com.ixsalia.util.SettingsStore;

/**
 * Handler接收到备份还原任务结束的消息后，继续下一步操作：启动上传、下载或登录任务
 * 
 */
@SuppressLint("HandlerLeak")
class StepCompleteHandler extends Handler {
	final FactoryTest activity;

	StepCompleteHandler(FactoryTest activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.stepStartMillis = System.currentTimeMillis();
			if (activity.testType <= 2) //启动备份
			{
				NetworkRequestThread nt = new NetworkRequestThread(
						activity.finishHandler, activity,
						activity.uploadCallback, null,
						13,
						activity.rangeStartTime, activity.startTime, true,
						null);
				nt.start();
				activity.showProgressDialog(activity
						.getString(R.string.pb_upload_title));
			} else if (activity.testType <= 4 && activity.testType > 2) //启动定时还原或下载
			{
				activity.showProgressDialog(activity
						.getString(R.string.pb_download_title));
				String sReplace = "";
				// The request's last argument is "1" for timed restore (type 3) and "2" for type
				// 4.
				if (activity.testType == 3) {
					sReplace = "1";
				} else {
					sReplace = "2";
				}
				NetworkRequestThread nt = new NetworkRequestThread(activity.timerHandler,
						activity.getBaseContext(), activity.downloadCallback,
						null, 15,
						activity.rangeStartTime, activity.startTime,
						activity.clearBeforeRun, sReplace);
				nt.start();
				SettingsStore store  = new SettingsStore(activity.getBaseContext());
				store.setDownloadFlag(true);
				store.close();
			} else  //启动登录
			{
				// Stored shop, user, password, phone and service-return values are removed before
				// the new login so none carry over.
				SharedPreferences.Editor spe = activity.getSharedPreferences(
						"settings", Context.MODE_PRIVATE).edit();
				spe.remove("shop_id");
				spe.remove("user_id");
				spe.remove("user_password");
				spe.remove("user_phone");
				spe.remove("SERVICE_RETURN");
				spe.commit();
				// Created on the thread running this handler, so UserPhoneRunnable runs later on
				// that thread's looper.
				Handler uiHandler = new Handler();
				uiHandler.post(new UserPhoneRunnable(this));
				activity.showProgressDialog(activity
						.getString(R.string.pb_login));
			}
			break;
		default:
			activity.progressDialog.setMax(activity.recordCount);
			activity.progressDialog.setProgress(msg.arg1);
			activity.progressDialog.setMessage("第" + msg.arg1 + "个数据");
			break;
		}
		super.handleMessage(msg);
	}
}
