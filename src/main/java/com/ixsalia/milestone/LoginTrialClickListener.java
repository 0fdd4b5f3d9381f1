/*
 * Click handler for trial use. It records a tracking event and fills the phone and password fields
 * with LoginActivity's trial constants, then clicks the login button in code so the normal login
 * path runs.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class LoginTrialClickListener implements View.OnClickListener {
	
	LoginTrialClickListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(loginActivity, "ixsalia_android_login_click_trial");
		loginActivity.phoneInput.setText(LoginActivity.TRIAL_PHONE);
		loginActivity.passwordInput.setText(LoginActivity.TRIAL_PASSWORD);
		loginActivity.loginButton.performClick();
	}

}
