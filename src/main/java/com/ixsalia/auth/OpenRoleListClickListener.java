/*
 * Switches from the employee list to authRoleList. It first saves the role-new order type as
 * "order_type" in the "settings" preferences, then launches the list with request code 0.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

class OpenRoleListClickListener implements View.OnClickListener {
	final authEmployeeList activity;
	OpenRoleListClickListener(authEmployeeList activity){
		this.activity= activity;
	}
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		SharedPreferences settings=activity.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("order_type", 
				v.getContext().getString(R.string.order_type_role_new));
		editor.commit();

		intent.setClass(v.getContext(), authRoleList.class); 
		// The clicked view's activity is finished right after the launch, so Back does not return
		// to the employee list.
		activity.startActivityForResult(intent, 0);
		((Activity)v.getContext()).finish();
	}
}
