/*
 * Switches from authRoleList to authSetting. It stores the auth-setting order type under
 * order_type in the "settings" preferences with a synchronous commit, starts authSetting, and
 * finishes the role list so it is not left on the back stack.
 */
package com.ixsalia.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

class RoleSettingClickListener implements android.view.View.OnClickListener {
	final authRoleList activity;

	RoleSettingClickListener(authRoleList activitytemp) {
		activity = activitytemp;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent();
		SharedPreferences sp = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor e = sp.edit();
		e.putString("order_type", activity.getString(R.string.order_type_auth_setting));
		e.commit();
		intent.setClass(activity, authSetting.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
