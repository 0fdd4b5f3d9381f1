/*
 * Confirm-dialog listener used by LoginActivity.LoginHelper. Its confirm, cancel and dismiss
 * callbacks are all empty, so no dialog choice triggers further work.
 */
package com.ixsalia.milestone;

import com.ixsalia.pos.ConfirmDialog;

class LoginInnerCallbackStub implements ConfirmDialog.ConfirmListener {
	
	LoginInnerCallbackStub(LoginActivity.LoginHelper loginHelper) {
		this.loginHelper = loginHelper;
	}
	
	final LoginActivity.LoginHelper loginHelper;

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
