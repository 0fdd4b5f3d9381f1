/*
 * Click handler for authSetting that only finishes that activity.
 */
package com.ixsalia.auth;

import android.view.View;

class SettingExtraClickListener implements android.view.View.OnClickListener {
	final authSetting activity;

	SettingExtraClickListener(authSetting activitytemp) {
		activity = activitytemp;
	}

	public void onClick(View v) {
		activity.finish();

	}
}
