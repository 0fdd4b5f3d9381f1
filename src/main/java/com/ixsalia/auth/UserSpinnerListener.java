/*
 * Takes the first column of the sRoleSelected row at the picked position and parses it as a long
 * into the setting activity's nSelectedRole. Long.parseLong throws if that column is not numeric.
 */
package com.ixsalia.auth;

import android.view.View;
import android.widget.AdapterView;

class UserSpinnerListener implements AdapterView.OnItemSelectedListener {
	final authEmployeeSetting settingActivity;
	UserSpinnerListener(authEmployeeSetting settingActivity){
		this.settingActivity= settingActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		String[] oneRow= settingActivity.sRoleSelected[position];
		settingActivity.nSelectedRole= Long.parseLong(oneRow[0]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
