/*
 * Applies a spinner choice for backup interval by showing the value with its unit and saving the
 * value as an integer.
 */
package com.ixsalia.backup;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.SettingsStore;

class IntervalSelectedListener implements AdapterView.OnItemSelectedListener{
	final BackUpSetting setting;
	
	IntervalSelectedListener(BackUpSetting setting){
		this.setting=setting;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
        // With intervalValues {"1","5","10"}, position 2 shows "10" followed by intervalUnit and
        // stores 10.
        setting.intervalText.setText(setting.intervalValues[position]+setting.intervalUnit);
        SettingsStore settingStore=new SettingsStore(setting);
        // Each interval entry must be numeric text, or parseInt throws NumberFormatException
        // before anything is saved.
        settingStore.setBackupInterval(Integer.parseInt(setting.intervalValues[position]));
        settingStore.commit();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
