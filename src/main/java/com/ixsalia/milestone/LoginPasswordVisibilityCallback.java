/*
 * Listener that switches how the login password field is drawn. Confirm masks the text with dots
 * and cancel shows it as typed. Dismiss leaves the field unchanged.
 */
package com.ixsalia.milestone;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.ixsalia.pos.ConfirmDialog;

class LoginPasswordVisibilityCallback implements ConfirmDialog.ConfirmListener {
	
	LoginPasswordVisibilityCallback(LoginPasswordDialogListener clickListener){
		this.clickListener = clickListener;
	}
	
	final LoginPasswordDialogListener clickListener;
	
	@Override
	public void onConfirm() {
		clickListener.loginActivity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
	@Override
	public void onCancel() {
		// HideReturnsTransformationMethod shows characters as typed and only hides line breaks.
		clickListener.loginActivity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	}
	
	@Override
	public void onDismiss() {
		
	}
}
