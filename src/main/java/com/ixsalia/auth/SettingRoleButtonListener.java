/*
 * Click listener holding an authSetting reference; its onClick performs no action.
 */
package com.ixsalia.auth;

import android.view.View;

class SettingRoleButtonListener implements android.view.View.OnClickListener {
	final authSetting activity;

	SettingRoleButtonListener(authSetting activitytemp) {
		activity = activitytemp;
	}

	public void onClick(View arg0) {
	}
}
