/*
 * Task that creates a network connector from the login activity's phone and password and stores it
 * as that activity's networkConnector, without showing any progress dialog.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class LoginInnerLoginRunnable implements Runnable {
	
	LoginInnerLoginRunnable(LoginActivity.LoginHelper loginHelper) {
		this.loginHelper = loginHelper;
	}
	
	final LoginActivity.LoginHelper loginHelper;
	
	@Override
	public void run() {
		loginHelper.loginActivity.networkConnector = new NetworkConnector(loginHelper.loginActivity, 161, loginHelper.loginActivity.phone, loginHelper.loginActivity.password);
	}

}
