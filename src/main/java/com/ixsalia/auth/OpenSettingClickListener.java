/*
 * Opens authEmployeeSetting without a "nUserID" extra and finishes the employee list, so the list
 * is not kept behind the new screen.
 */
package com.ixsalia.auth;

import android.content.Intent;
import android.view.View;

class OpenSettingClickListener implements View.OnClickListener {
	final authEmployeeList activity;
	OpenSettingClickListener(authEmployeeList activity){
		this.activity= activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, authEmployeeSetting.class); 
		activity.startActivity(intent);
    	activity.finish();
	}
}
