/*
 * Forgot-password confirmation listener for LoginActivity.LoginHelper. Its cancel callback saves
 * the login activity's phone to the local database, then posts the reset request task to a new
 * handler.
 */
package com.ixsalia.milestone;

import android.os.Handler;

import com.ixsalia.pos.ConfirmDialog;

class LoginInnerForgetPasswordCallback implements ConfirmDialog.ConfirmListener {

	LoginInnerForgetPasswordCallback(LoginActivity.LoginHelper loginHelper){
		this.loginHelper = loginHelper;
	}
	
	final LoginActivity.LoginHelper loginHelper;
	
	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onCancel()
	{
		LocalDatabase db = new LocalDatabase(loginHelper.loginActivity);
		db.setPhone(loginHelper.loginActivity.phone);
		db.close();
		// Posting to the current thread's looper defers the dialog and request until this callback
		// has returned.
		Handler handler = new Handler();
		handler.post(new LoginInnerForgetPasswordRunnable(this));
	}
	
	@Override
	public void onDismiss() {
		
	}

}
