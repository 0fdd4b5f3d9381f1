/*
 * Records the role-assign return click as an event through ActivityTracker, then finishes the
 * employee setting activity.
 */
package com.ixsalia.auth;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ReturnClickListener implements View.OnClickListener {

	final authEmployeeSetting settingActivity;
	ReturnClickListener(authEmployeeSetting settingActivity){
		this.settingActivity= settingActivity;
	}
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(settingActivity, "ixsalia_android_auth_role_assign_click_return");
		settingActivity.finish();
	}
}
