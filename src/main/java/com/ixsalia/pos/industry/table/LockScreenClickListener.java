/*
 * Chooses a lock-screen path from the stored setting: when the lock screen is enabled it starts
 * LockScreenService, otherwise it opens the LockScreenManage activity.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

import com.ixsalia.LockScreen.LockScreenManage;
import com.ixsalia.LockScreen.LockScreenService;
import com.ixsalia.util.SettingsStore;

class LockScreenClickListener implements View.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	LockScreenClickListener(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SettingsStore mSettingsStore = new SettingsStore(activity);
		if(mSettingsStore.isLockScreenEnabled()) {
			Intent intent = new Intent(activity, LockScreenService.class);
			activity.startService(intent);
		} else {
			Intent intent = new Intent(activity, LockScreenManage.class);
			activity.startActivity(intent);
		}
		// The SettingsStore is opened on each click and closed here on both branches, after the
		// flag has been read.
		mSettingsStore.close();
	}
}
