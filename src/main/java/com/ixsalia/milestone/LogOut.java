/*
 * Logs the user out, first trying to upload data when a network is available. onCreate records
 * state, then either shows a progress dialog and starts a LogOutRequestRunnable thread, or goes
 * straight to finishLogout. finishLogout cancels any sync client, dismisses the dialog, clears
 * saved login settings, closes the main screens and opens LoginActivity.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.ActivityHelper;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.notification.PushReceiver;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.pos.industry.mainSetting;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

public class LogOut extends ActivityRoot{

	private ProgressDialog progressDialog = null;
	 NetworkConnector syncClient = null;
	  String sessionTag = null;
	  /**
	   * -1 marks that no sync has happened in this logout.
	   */
	  long lastSyncTime = -1L;

	  long startTime = -1L;
	/**
	 * Starts false, so with a network connection onCreate takes the backup path.
	 */
	private boolean syncDone = false;

	
	 /** 
     * 清空settings对应的sharedPreferences，
     */
    public static void clearSavedSettings(Context cx){
    
        	// commit writes all five removals at once and synchronously, so they are on disk
        	// before the login screen opens.
        	SharedPreferences.Editor se=cx.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        	se.remove("shop_id");
        	se.remove("user_id");
        	se.remove("user_password");
        	se.remove("user_phone");
        	se.remove("SERVICE_RETURN");
        	se.commit(); 
     
    }

	private void initLogoutState() {
	    this.startTime = System.currentTimeMillis();
	    this.lastSyncTime = -1L;
	    this.sessionTag = NumberUtil.getUploadingTables(this);
	    ActivityHelper helper = new ActivityHelper();
	    helper.bind(this);
	}

	private void startBackup() {
	    this.progressDialog = 
	    	ProgressDialog.show(this, getString(R.string.pos_backup_before_quit), 
	    	getString(R.string.pos_send_data_to_server));
	    // The dialog can be dismissed with the back key; no cancel listener is set, so that alone
	    // does not finish the logout.
	    this.progressDialog.setCancelable(true);
	    // Any earlier sync client is cancelled so two uploads do not run together.
	    if (this.syncClient != null) {
	    	this.syncClient.cancel();
	    }
	    SettingsStore settings = new SettingsStore(this);
	    if (settings.isAutoBackup()) {
	    	Intent intent = new Intent(this, PushReceiver.class);
	    	intent.putExtra("auto_backup", true);
	    	sendBroadcast(intent);
	    }
	    // The store is closed before the upload thread starts.
	    settings.close();
	    new Thread(new LogOutRequestRunnable(this)).start(); //启动上传数据线程
	}

	private void returnToLogin() {
	    clearSavedSettings(this);
	    // The static instances may be null if those screens were never opened; finishing them
	    // keeps them off the back stack behind the login screen.
	    if (PosActivity.instance != null) {
	    	PosActivity.instance.finish();
	    }
	    if (mainSetting.instance != null) {
	    	mainSetting.instance.finish();
	    }
	    Intent intent = new Intent();
	    intent.setClass(this, LoginActivity.class);
	    startActivity(intent);
	    finish();
	}

	public void finishLogout() {
	    if (this.syncClient != null) {
	    	this.syncClient.cancel();
	    	// Fields are cleared so a repeated call does not cancel or dismiss the same objects
	    	// twice.
	    	this.syncClient = null;
	    }
	    if (this.progressDialog != null) {
	    	this.progressDialog.dismiss();
	    	this.progressDialog = null;
	    }
	    returnToLogin();
	}

    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        MobclickAgent.onEvent(this,"logout");
        initLogoutState();
        // "connectivity" is the same key as Context.CONNECTIVITY_SERVICE.
        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        boolean isConnected = (nInfo != null) && (nInfo.isConnected());
        if (!this.syncDone && isConnected)
        {
          startBackup();
        }
        else
        {
          finishLogout();
        }
    } 
				
	@Override
	public void onPause() {
		super.onPause();
		SessionTotals.settle();
		SessionTotals.flush();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
