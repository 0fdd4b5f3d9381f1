/*
 * Toggles a tapped window in the static authSetting.windowNames map, which
 * SettingSubmitClickListener later saves. A window id already present is removed, and an absent
 * one is added with the row's nPermission. Tapping the row for window "7" twice therefore adds it
 * and then removes it.
 */
package com.ixsalia.auth;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * listener for existing window.clicking on a window item will cause its remove
 * pass auth/don't pass auth
 * 
 */
	class WindowItemClickListener implements android.widget.AdapterView.OnItemClickListener
	 {
		final authSetting activity;

		WindowItemClickListener(authSetting activitytemp) {
			activity = activitytemp;
		}

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			ListView lv = (ListView) arg0;
			SimpleCursorAdapter adapter = (SimpleCursorAdapter) lv.getAdapter();
			Cursor cursor = adapter.getCursor();
			// moveToFirst followed by move(arg2) puts the cursor on the tapped row; for example,
			// arg2 = 2 gives position 2.
			cursor.moveToFirst();
			cursor.move(arg2);
			int columnIndex = cursor.getColumnIndex("nWindowID");
			String windowID = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("nPermission");
			String permission = cursor.getString(columnIndex);

			if (authSetting.windowNames.containsKey(windowID)) {

				authSetting.windowNames.remove(windowID);

			} else {

				authSetting.windowNames.put(windowID, permission);
			}
		}

	}
