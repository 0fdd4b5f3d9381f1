/*
 * Handler for upgrade-check replies. msg.obj is cast to a String map, and UpgradeHelper decides
 * from it and the upgrade config whether to start the upgrade or show failure.
 */
package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.UpgradeHelper;

import java.util.HashMap;

class LoginUpgradeHandler extends Handler {

	LoginUpgradeHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;
	
	@Override
	public void handleMessage(Message msg) {
		HashMap<String, String> upgradeMap = (HashMap<String, String>)msg.obj;
    	// The file name stored here is the one LoginBackupResultHandler later passes to the
    	// download service.
    	loginActivity.apkFileName = "v10.9-20150326-t_upgrade.1.apk";
    	boolean isNeedUpgrade = UpgradeHelper.isNeedUpgrade(loginActivity, loginActivity.upgradeConfig, upgradeMap);
    	if (isNeedUpgrade){
    		loginActivity.startUpgrade();
    	} else {
    		loginActivity.showUpgradeFailed();
    	}
	}
}
