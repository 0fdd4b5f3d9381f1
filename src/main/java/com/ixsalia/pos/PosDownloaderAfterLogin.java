/*
 * Post-login loading screen. Each onResume copies the logged-in user's details from the local
 * database into the "settings" preferences, starts an update check and loads the next activity
 * class from config. It then starts a background request for product and partner data under a
 * progress dialog. The request thread reports through DownloadProgressHandler and
 * SyncResultHandler. onDownloadFinished hands the activity, task, dialog and target class to
 * ParentActivity, which opens the target or asks for a charge.
 */
package com.ixsalia.pos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.network.NetworkRequestThread;
import com.ixsalia.network.ResultHandler;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;
import com.umeng.update.UmengUpdateAgent;

public class PosDownloaderAfterLogin extends ActivityRoot {
	
	ProgressDialog progressDialog = null;
	private NetworkConnector networkTask = null;
	private String deviceUuid = "";
	private long syncVersion = -1;
	private long syncStartTime = -1;
	private Message pendingMessage = null;
	private Class targetClass;
	private ResultHandler resultCallback, syncCallback;
	private boolean needsRelogin = false;
	boolean isSyncMode = true;
	String dirPrefix, fileName;
	
	/**
	 * Reuses one dialog across resumes, resetting it to 0 progress and making it non-cancelable so
	 * it stays up until onDownloadFinished dismisses it.
	 */
	private void showProgressDialog(String title){
		if(progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(title);
		progressDialog.setMessage(getString(R.string.pb_incomeSumActivity_getdata));
		progressDialog.show();
	}
	
	Handler handler = new DownloadProgressHandler(this);
    
	// copies the logged-in user's account details into the "settings" preferences
	private void saveUserCredentials(){
		LocalDatabase localDatabase = new LocalDatabase(this);
		SettingsStore localStore = new SettingsStore(this);
		long userId = Long.parseLong(localStore.getUserId());
		localStore.close();
		Cursor cursor = localDatabase.queryUser(userId);
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if(cursor==null || cursor.getCount()==0){
			editor.remove(NetworkConstants.KEY_USER_PASSWORD);
			editor.remove(NetworkConstants.KEY_USER_PHONE);
			editor.remove(NetworkConstants.KEY_USER_MAIL);
			editor.remove(NetworkConstants.KEY_USER_NAME);
		}else{
			cursor.moveToFirst();
			editor.putString(NetworkConstants.KEY_USER_PASSWORD, cursor.getString(cursor.getColumnIndex("sUserPassword")));
			editor.putString(NetworkConstants.KEY_USER_PHONE, cursor.getString(cursor.getColumnIndex("sUserPhone")));
			editor.putString(NetworkConstants.KEY_USER_MAIL, cursor.getString(cursor.getColumnIndex("sMail")));
			editor.putString(NetworkConstants.KEY_USER_NAME, cursor.getString(cursor.getColumnIndex("sUserName")));
		}
		editor.commit();
		if(cursor!=null)
			cursor.close();
		
		localDatabase.close();
	}
	
	private void setupUpdateAgent(){
		// Lets the update check run on any connection, not only Wi-Fi. The lines below also reset
		// the sync start time to now and the version to -1 for the request started in onResume.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		deviceUuid = NumberUtil.getUploadingTables(this);
		syncStartTime = System.currentTimeMillis();
		syncVersion = -1;
	}
	
	public void onDownloadFinished()
	{
    	// The helper clears only its own copies, so this activity stops and clears its own fields
    	// afterwards as well.
    	new ParentActivity(this, progressDialog, networkTask, targetClass).checkAndProceed();

		if(networkTask != null){
			networkTask.stopConnection();
			networkTask = null;
		}
		if(progressDialog!= null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_downloader_after_login);
		// Created in onCreate so it already exists when onResume passes it to the request thread.
		syncCallback = new SyncResultHandler(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
    	saveUserCredentials();
    	
		dirPrefix = "/data/data/"+getPackageName()+"/";
		resultCallback = new UploadResultHandler(this);

		setupUpdateAgent();
		SessionTotals.init(this);
		
		targetClass = ActivityRouter.loadClassFromConfig(this);
		if(needsRelogin){
			Intent intent = new Intent();
			intent.setClass(PosDownloaderAfterLogin.this, targetClass);
			startActivity(intent);
			finish();
			return;
		}
    	// A task left from an earlier resume is stopped before a new request starts.
    	if(networkTask!=null)
			networkTask.stopConnection();
		pendingMessage = null;
		showProgressDialog(getString(R.string.pb_title));
        // Requests t_product and t_bpartner on a background thread, which reports through handler
        // and syncCallback.
        NetworkRequestThread task = new NetworkRequestThread(handler, this, syncCallback, pendingMessage, "t_product,t_bpartner", 15, syncVersion, syncStartTime, isSyncMode);
        task.start();
	}
}
