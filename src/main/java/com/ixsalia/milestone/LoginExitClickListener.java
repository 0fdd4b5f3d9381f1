/*
 * Exit button handler that records a tracking event and finishes the login activity. It also
 * finishes the static ixsalia.activity when that is set, then terminates the process.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class LoginExitClickListener implements View.OnClickListener {
	
	LoginExitClickListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(loginActivity, "ixsalia_android_login_click_logging");
		loginActivity.finish();
		if(ixsalia.activity != null)
			ixsalia.activity.finish();
		System.exit(0);
	}

}
