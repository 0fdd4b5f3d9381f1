/*
 * Opens the backup settings screen only when the root activity's storage state equals its ready
 * state, and otherwise reloads the root activity.
 */
package com.ixsalia.backup;

import android.content.Intent;
import android.view.View;

class RootSettingClickListener implements android.view.View.OnClickListener{
	final BackUpRootActivity activity;
	
	RootSettingClickListener(BackUpRootActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// When storage is not ready, a reload is used in place of navigation, so the click never
		// reaches the settings screen.
		if (activity.storageState==activity.readyState){
			Intent i=new Intent();
			i.setClass(activity, BackUpSetting.class);
			activity.startActivity(i);
		}else{
			activity.reload();
		}
	}	
}
