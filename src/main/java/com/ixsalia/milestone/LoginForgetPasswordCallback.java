/*
 * Listener for the forgot-password confirmation. Its cancel callback saves the login screen's
 * phone to the local database, then posts the reset request task to a new handler.
 */
package com.ixsalia.milestone;

import android.os.Handler;

import com.ixsalia.pos.ConfirmDialog;

class LoginForgetPasswordCallback implements ConfirmDialog.ConfirmListener {

	LoginForgetPasswordCallback(LoginForgetPasswordListener clickListener){
		this.clickListener = clickListener;
	}
	
	final LoginForgetPasswordListener clickListener;
	
	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onCancel()
	{
		LocalDatabase db = new LocalDatabase(clickListener.loginActivity);
		db.setPhone(clickListener.loginActivity.phone);
		db.close();
		// Posting to the current thread's looper defers the progress dialog and request until this
		// callback has returned.
		Handler handler = new Handler();
		handler.post(new LoginForgetPasswordRunnable(this));
	}
	
	@Override
	public void onDismiss() {
		
	}

}
