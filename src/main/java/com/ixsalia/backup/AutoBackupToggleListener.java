/*
 * Flips the stored auto-backup flag on each click, has the settings screen redraw its views, then
 * commits the change through a new SettingsStore.
 */
package com.ixsalia.backup;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class AutoBackupToggleListener implements android.view.View.OnClickListener{
	final BackUpSetting setting;
	
	AutoBackupToggleListener(BackUpSetting setting){
		this.setting=setting;
	}
	
	@Override
	public void onClick(View v) {
		SettingsStore settingStore=new SettingsStore(setting);
		// The new value is always the inverse of what the store holds now, so two clicks in a row
		// restore the original setting.
		if (settingStore.isAutoBackupEnabled()){
			settingStore.setAutoBackupEnabled(false);
		}else{
			settingStore.setAutoBackupEnabled(true);
		}
		setting.refreshViews();
		settingStore.commit();
	}
}
