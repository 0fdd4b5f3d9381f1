/*
 * Switches from the employee list to authSetting. It stores the auth-setting order type as
 * "order_type" in the "settings" preferences, starts authSetting, then finishes the clicked view's
 * activity.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

class OpenAuthSettingClickListener implements View.OnClickListener {
	final authEmployeeList activity;
	OpenAuthSettingClickListener(authEmployeeList activity){
		this.activity= activity;
	}
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		SharedPreferences settings=activity.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("order_type", 
				v.getContext().getString(R.string.order_type_auth_setting));
		// commit writes synchronously, so the new order_type is stored before the next screen
		// starts.
		editor.commit();

		intent.setClass(v.getContext(), authSetting.class); 
		activity.startActivity(intent);
		((Activity)v.getContext()).finish();
	}
}
