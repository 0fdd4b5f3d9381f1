/*
 * Applies a spinner choice for backup frequency by showing the matching label, saving the matching
 * value, committing, and then telling the settings screen.
 */
package com.ixsalia.backup;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.SettingsStore;

class FrequencySelectedListener implements AdapterView.OnItemSelectedListener{
	final BackUpSetting setting;
	
	FrequencySelectedListener(BackUpSetting setting){
		this.setting=setting;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
        // The position indexes frequencyLabels and frequencyValues in parallel, so both arrays
        // must be in the same order and cover every spinner item.
        setting.frequencyText.setText(setting.frequencyLabels[position]);
        SettingsStore settingStore=new SettingsStore(setting);
        settingStore.setBackupFrequency(setting.frequencyValues[position]);
        settingStore.commit();
        // Runs after the commit, so the frequency is already saved when the screen reacts to the
        // change.
        setting.onFrequencyChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
