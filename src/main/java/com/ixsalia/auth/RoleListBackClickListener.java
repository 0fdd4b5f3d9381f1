/*
 * Back button handler for authRoleList that only finishes that activity.
 */
package com.ixsalia.auth;

import android.view.View;

class RoleListBackClickListener implements android.view.View.OnClickListener {
	final authRoleList activity;

	RoleListBackClickListener(authRoleList activitytemp) {
		activity = activitytemp;
	}

	public void onClick(View arg0) {
		activity.finish();
	}
}
