/*
 * Task posted by the forgot-password callback. It shows a progress dialog on the login screen,
 * then builds a network connector from the phone and password stored on that activity. Both the
 * dialog and the connector are kept in fields of the activity.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;

class LoginForgetPasswordRunnable implements Runnable {
	
	LoginForgetPasswordRunnable(LoginForgetPasswordCallback callback){
		this.callback = callback;
	}
	
	final LoginForgetPasswordCallback callback;
	
	@Override
	public void run() {
		callback.clickListener.loginActivity.progressDialog = ProgressDialog.show(callback.clickListener.loginActivity,
				callback.clickListener.loginActivity.getString(R.string.pb_login),
				callback.clickListener.loginActivity.getString(R.string.pb_login_connecting)
				);
		// Cancellable lets the back key dismiss the dialog; the connector below is created either
		// way.
		callback.clickListener.loginActivity.progressDialog.setCancelable(true);
		callback.clickListener.loginActivity.networkConnector = new NetworkConnector(callback.clickListener.loginActivity, 161, callback.clickListener.loginActivity.phone, callback.clickListener.loginActivity.password);
	}

}
