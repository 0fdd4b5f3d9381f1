/*
 * Reloads window access when a role is picked in authSetting's spinner. The row's role id from
 * roleRows becomes activity.userId. Both static maps are then rebuilt from WindowAccessManager
 * before loadWindowList redraws the list: selectedWindows as id to name and windowNames as id to
 * permission.
 */
package com.ixsalia.auth;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class WindowSpinnerListener implements
		android.widget.AdapterView.OnItemSelectedListener {
	final authSetting activity;

	WindowSpinnerListener(authSetting activitytemp) {
		activity = activitytemp;	
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		String roleID = activity.roleRows[arg2][0];
		// parseLong throws NumberFormatException if roleRows holds a non-numeric id.
		activity.userId = Long.parseLong(roleID);

		WindowAccessManager wam = new WindowAccessManager(arg1.getContext());
		Cursor cursor = wam.queryWindowAccessByRole(activity.userId, false);
		// Fresh maps replace the old ones, so toggles made for the previous role are dropped when
		// the role changes.
		authSetting.selectedWindows = new HashMap<String, String>();
		authSetting.windowNames = new HashMap<String, String>();

		while (cursor.moveToNext()) {
			String windowID = cursor.getString(cursor
					.getColumnIndex("nWindowID"));
			String sWindowName = cursor.getString(cursor
					.getColumnIndex("sWindowName"));
			String nPermission = cursor.getString(cursor
					.getColumnIndex("nPermission"));

			authSetting.selectedWindows.put(windowID, sWindowName);
			authSetting.windowNames.put(windowID, nPermission);
		}
		cursor.close();
		wam.close();

		activity.loadWindowList();
	}


	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
