/*
 * Click handler that asks whether to show the login password in a two-button confirm dialog. Its
 * LoginPasswordVisibilityCallback switches how the password field is masked.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;

class LoginPasswordDialogListener implements View.OnClickListener {
	
	LoginPasswordDialogListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View arg0) {
		ConfirmDialog confirmDialog = new ConfirmDialog(loginActivity
				,   //指定public void onConfirm  和public void onCancel 的内容
			   new LoginPasswordVisibilityCallback(this));
		confirmDialog.setTitle(loginActivity.getString(R.string.l_loginPasswodSet));   //标题的内容
		confirmDialog.setMessage(loginActivity.getString(R.string.l_loginPasswodShow));   //显示的内容
		// Here the cancel label goes on the right button and the confirm label on the left, the
		// reverse of the forgot-password dialog.
		confirmDialog.setRightText(loginActivity.getString(R.string.lqj_cancel));   //取消按钮的内容
		confirmDialog.setLeftText(loginActivity.getString(R.string.l_loginAlertButton));
		confirmDialog.show();
	}

}
