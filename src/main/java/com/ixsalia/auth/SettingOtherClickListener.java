/*
 * Help button handler for authSetting that opens HelpDisplay. The "helptitle" extra comes from the
 * order_type value in the "settings" preferences, falling back to the auth-setting order type when
 * the value is absent. authSetting keeps running underneath.
 */
package com.ixsalia.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.HelpDisplay;

class SettingOtherClickListener implements android.view.View.OnClickListener {
	final authSetting activity;

	SettingOtherClickListener(authSetting activitytemp) {
		activity = activitytemp;
	}

	public void onClick(View v) {
		SharedPreferences sp = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		String helptitle = sp.getString("order_type", activity.getString(R.string.order_type_auth_setting));
		Intent intent = new Intent();
		intent.setClass(activity, HelpDisplay.class);
		Bundle bundle = new Bundle();
		bundle.putString("helptitle", helptitle);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
