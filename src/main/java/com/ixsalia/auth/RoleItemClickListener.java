/*
 * Handles a tap on a role in authRoleList by reading the row's _id and nShopID from the list
 * adapter's cursor. When the caller window id in SettingsStore is "122201", the value
 * SettingSearchClickListener stores, a shop-specific role opens in authRoleDetails for editing.
 * Otherwise the tap picks the role, returns it as the activity result and stores it in
 * SettingsStore.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class RoleItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final authRoleList activity;

	RoleItemClickListener(authRoleList activitytemp) {
		activity = activitytemp;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		ListView lv = (ListView) activity.findViewById(R.id.auth_lv);
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) lv.getAdapter();
		Cursor cursor = adapter.getCursor();
		// moveToFirst followed by move(arg2) lands on the tapped row: for arg2 = 3 the cursor goes
		// to position 0 and then forward three to position 3.
		cursor.moveToFirst();
		cursor.move(arg2);

		int columnIndex = cursor.getColumnIndex("_id");
		long nID = cursor.getLong(columnIndex);
		columnIndex = cursor.getColumnIndex("nShopID");
		String shopID = cursor.getString(columnIndex);

		SettingsStore settings = new SettingsStore(activity);
		String normalUserID = "";
		normalUserID = settings.getCallerWindowId();

		Intent i = new Intent();
		Bundle b = new Bundle();

		if (normalUserID.equals("122201")) {

			// Rows with a null or empty nShopID only get the auth_default_roles toast, and the
			// method returns before any screen starts.
			if ((shopID == null) || (shopID.equals(""))) {
				Toast.makeText(activity,
						R.string.auth_default_roles, Toast.LENGTH_LONG).show();
				return;
			} else {
				SharedPreferences sp = settings.getPreferences();
				android.content.SharedPreferences.Editor e = sp.edit();
				e.putString("order_type",
						activity.getString(R.string.order_type_role_edit));
				e.commit();
				b.putLong("_id", nID);
				i.putExtras(b);
				i.setClass(activity, authRoleDetails.class);
				activity.startActivityForResult(i, 0);
			}
		} else {

			b.putLong("nUserRoleID", nID);

			columnIndex = cursor.getColumnIndex("sRoleName");
			b.putString("sUserRoleName", cursor.getString(columnIndex));
			i.putExtras(b);
			// The result intent carries nUserRoleID and sUserRoleName for whichever activity
			// started the role list for a result.
			activity.setResult(Activity.RESULT_OK, i);

			// The id is stored as text, so "" + 42 gives "42".
			settings.setUserRoleId("" + nID);
			columnIndex = cursor.getColumnIndex("sRoleName");
			settings.setUserRoleName(cursor.getString(columnIndex));
			activity.finish();
		}
		settings.close();
	}
}
