/*
 * Back button handler for authSetting that records the return-click event with ActivityTracker and
 * then finishes the activity.
 */
package com.ixsalia.auth;

import android.view.View;

import com.analytics.agent.ActivityTracker;

	class SettingBackClickListener implements
			android.view.View.OnClickListener {
		final authSetting activity;

		SettingBackClickListener(authSetting activitytemp) {
			activity = activitytemp;			
		}

		public void onClick(View arg0) {
			ActivityTracker.onEvent(activity,
					"ixsalia_android_auth_role_auth_click_return");
		
			activity.finish();
		}
	}
