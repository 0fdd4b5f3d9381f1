/*
 * When a spinner entry is picked, the first column of that sRoleSelectedBackup row becomes
 * roleRowId. A fresh WindowAccessManager looks up that id's nUserRole, and spRole moves to the
 * sRoleSelected row whose first column equals it.
 */
package com.ixsalia.auth;

import android.view.View;
import android.widget.AdapterView;

class RoleSpinnerListener implements AdapterView.OnItemSelectedListener {
	final authEmployeeSetting settingActivity;
	RoleSpinnerListener(authEmployeeSetting settingActivity){
		this.settingActivity= settingActivity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		String[] oneRow= settingActivity.sRoleSelectedBackup[position];
		settingActivity.roleRowId= Long.parseLong(oneRow[0]);
		WindowAccessManager wa= new WindowAccessManager(settingActivity);
		long roleCode= wa.getUserRole(settingActivity.roleRowId);
		// getUserRole gives -1 for an unknown id, so the text "-1" is compared. spRole keeps its
		// selection when no row matches.
		String nUserRole=roleCode+"";
		// select the employee's role in the role spinner
		for (int i=0; i< settingActivity.sRoleSelected.length;i++){
			String[] oneRoleRow= settingActivity.sRoleSelected[i];
			if (oneRoleRow[0].equals(nUserRole)){
				settingActivity.spRole.setSelection(i);
				break;
			}
		}
		// Releases the manager's database once the lookup is done.
		wa.closeDb();
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
