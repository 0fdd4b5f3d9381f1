/*
 * Opens authRoleList from authSetting in the mode where tapping a role edits it. It stores the
 * role-list order type and sets the caller window id to "122201" through SettingsStore, which is
 * the value RoleItemClickListener compares against. It then starts the list for a result and
 * finishes the clicked view's activity.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class SettingSearchClickListener implements android.view.View.OnClickListener {
	final authSetting activity;

	SettingSearchClickListener(authSetting activitytemp) {
		activity = activitytemp;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent();
		SharedPreferences sp = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor e = sp.edit();
		e.putString("order_type",
				arg0.getContext().getString(R.string.order_type_role_list));
		e.commit();

		SettingsStore settings = new SettingsStore(activity);
		settings.setCallerWindowId("122201");
		settings.close();

		intent.setClass(arg0.getContext(), authRoleList.class);
		activity.startActivityForResult(intent, 0);

		((Activity) arg0.getContext()).finish();
	}
}
