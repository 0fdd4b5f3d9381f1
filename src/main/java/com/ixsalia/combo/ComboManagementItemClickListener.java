/*
 * Opens the change screen for a tapped combo. It saves the row's map from combos, chosen by list
 * position, in the settings store under "ComboChange", and then starts ComboChange.
 */
package com.ixsalia.combo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.SettingsStore;

class ComboManagementItemClickListener implements AdapterView.OnItemClickListener {
	final ComboManagement managementActivity;
	ComboManagementItemClickListener(ComboManagement managementActivity) {
		this.managementActivity = managementActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		SettingsStore comboSS = new SettingsStore(managementActivity);
		comboSS.putObject("ComboChange",managementActivity.combos.get(position));
		System.out.println("comboList="+managementActivity.combos);
		comboSS.close();
		Intent intent = new Intent(managementActivity, ComboChange.class);
		managementActivity.startActivity(intent);
	}	
}
