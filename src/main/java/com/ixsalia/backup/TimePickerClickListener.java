/*
 * Opens a 24-hour time picker preset to the saved backup hour and minute. The chosen time goes to
 * a new TimeSetListener inner instance of the settings screen.
 */
package com.ixsalia.backup;

import android.app.TimePickerDialog;
import android.view.View;

import com.ixsalia.util.SettingsStore;

class TimePickerClickListener implements android.view.View.OnClickListener{
	final BackUpSetting setting;
	
	TimePickerClickListener(BackUpSetting setting){
		this.setting=setting;
	}
	
	@Override
	public void onClick(View v) {
		SettingsStore settingStore=new SettingsStore(setting);
		// A new listener instance is created on every click and stored on the screen before the
		// dialog that uses it is built.
		setting.timeSetListener=setting.new TimeSetListener();
		// The saved hour and minute are copied into the screen's fields, so they hold the picker's
		// starting values.
		setting.hour=settingStore.getBackupHour();
		setting.minute=settingStore.getBackupMinute();
		new TimePickerDialog(setting, setting.timeSetListener,setting.hour, setting.minute, true).show();		
	}	
}
