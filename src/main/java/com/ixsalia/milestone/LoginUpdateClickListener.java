/*
 * Click handler that passes the login activity to UpgradeHelper.startUpdate to begin an update;
 * nothing else happens here.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.util.UpgradeHelper;

class LoginUpdateClickListener implements View.OnClickListener {
	
	LoginUpdateClickListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View arg0) {
		UpgradeHelper.startUpdate(loginActivity);
	}

}
