/*
 * Confirm-dialog listener for quitting from the login screen: only the cancel callback acts,
 * finishing the activity and then ending the process.
 */
package com.ixsalia.milestone;

import com.ixsalia.pos.ConfirmDialog;

class LoginExitCallback implements ConfirmDialog.ConfirmListener {

	LoginExitCallback(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	final LoginActivity loginActivity;

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {
		loginActivity.finish();
		System.exit(0);
	}
	
	@Override
	public void onDismiss() {
		
	}

}
