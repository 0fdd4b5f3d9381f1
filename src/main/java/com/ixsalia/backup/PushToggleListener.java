/*
 * Toggles the stored push setting on each click, refreshes the settings views and commits the
 * change.
 */
package com.ixsalia.backup;

import android.view.View;

import com.ixsalia.notification.PushService;
import com.ixsalia.util.SettingsStore;

class PushToggleListener implements android.view.View.OnClickListener{
	final BackUpSetting setting;
	
	PushToggleListener(BackUpSetting setting){
		this.setting=setting;
	}
	
	@Override
	public void onClick(View v) {
		SettingsStore settingStore=new SettingsStore(setting);
		if (settingStore.isPushEnabled()){
			settingStore.setPushEnabled(false);
		}else{
			// Only the off-to-on change schedules PushService, passing the settings activity and
			// 2; switching push off schedules nothing here.
			settingStore.setPushEnabled(true);
			PushService.schedule(setting,2);
		}
		setting.refreshViews();
		settingStore.commit();
	}
}
