/*
 * Logs the return event through ActivityTracker, then finishes the user management screen; the
 * event is sent before finish is called.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 关闭事件监听器
 */
class UserManagementReturnListener implements View.OnClickListener {
	final userManagement activity;

	UserManagementReturnListener(userManagement activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,
				"ixsalia_android_user_management_click_return");
		activity.finish();
	}

}
