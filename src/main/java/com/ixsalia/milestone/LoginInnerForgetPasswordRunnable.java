/*
 * Task posted by LoginInnerForgetPasswordCallback. It shows a progress dialog on the helper's
 * login activity, then builds a network connector from the phone and password stored there. Both
 * the dialog and the connector are kept in fields of the activity.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;

class LoginInnerForgetPasswordRunnable implements Runnable {
	
	LoginInnerForgetPasswordRunnable(LoginInnerForgetPasswordCallback callback){
		this.callback = callback;
	}
	
	final LoginInnerForgetPasswordCallback callback;
	
	@Override
	public void run() {
		callback.loginHelper.loginActivity.progressDialog = ProgressDialog.show(callback.loginHelper.loginActivity,
				callback.loginHelper.loginActivity.getString(R.string.pb_login),
				callback.loginHelper.loginActivity.getString(R.string.pb_login_connecting)
				);
		// Cancellable lets the back key dismiss the dialog; the connector below is created either
		// way.
		callback.loginHelper.loginActivity.progressDialog.setCancelable(true);
		callback.loginHelper.loginActivity.networkConnector = new NetworkConnector(callback.loginHelper.loginActivity, 161, callback.loginHelper.loginActivity.phone, callback.loginHelper.loginActivity.password);
	}

}
