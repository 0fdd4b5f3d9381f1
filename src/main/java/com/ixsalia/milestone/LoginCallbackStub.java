/*
 * Confirm-dialog listener for the login screen. All three of its callbacks are empty, so no dialog
 * choice triggers extra work.
 */
package com.ixsalia.milestone;

import com.ixsalia.pos.ConfirmDialog;

class LoginCallbackStub implements ConfirmDialog.ConfirmListener {
	
	LoginCallbackStub(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {

	}
	
	@Override
	public void onDismiss() {
		
	}
}
