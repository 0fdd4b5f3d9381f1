/*
 * Save handler for authSetting that logs the save event and then writes the static
 * authSetting.windowNames map as the window access of activity.userId. The map holds window id to
 * permission; WindowSpinnerListener builds it and WindowItemClickListener toggles entries in it.
 * The toast joins the update label and the success or failure text with a space.
 */
package com.ixsalia.auth;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

	class SettingSubmitClickListener implements
			android.view.View.OnClickListener {
		final authSetting activity;

		SettingSubmitClickListener(authSetting activitytemp) {
			activity = activitytemp;
		}

		public void onClick(View arg0) {
			ActivityTracker.onEvent(activity,
					"ixsalia_android_auth_role_auth_click_save");

			WindowAccessManager wam = new WindowAccessManager(activity);
			boolean result = wam.saveWindowAccess(authSetting.windowNames, activity.userId);

			if (result) {

				Toast.makeText(activity,
						activity.getString(R.string.auth_update_window_list) + " "
								+ activity.getString(R.string.auth_update_window_list_success),
						Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(activity,
						activity.getString(R.string.auth_update_window_list) + " "
								+ activity.getString(R.string.auth_update_window_list_fail),
						Toast.LENGTH_LONG).show();
			}
			wam.close();
		}
	}
