/*
 * Click handler for the login screen's forgot-password link. It reads the phone and password
 * fields into the activity. With no phone it warns in a dialog that sets only the left button.
 * Otherwise it asks for confirmation in a two-button dialog whose LoginForgetPasswordCallback
 * saves the phone and starts the request.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;

class LoginForgetPasswordListener implements View.OnClickListener {
	
	LoginForgetPasswordListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View arg0) {
		// Both values are stored on the activity because the callback and its runnable read them
		// from there later.
		loginActivity.phone = loginActivity.phoneInput.getText().toString().trim();
		loginActivity.password = loginActivity.passwordInput.getText().toString().trim();
		// Only an empty phone is rejected after trimming; an empty password still passes.
		if(loginActivity.phone.equals(""))
		{
			ConfirmDialog confirmDialog = new ConfirmDialog(loginActivity, 3, null);
			confirmDialog.setTitle(loginActivity.getString(R.string.l_loginAlertTitle));   //标题的内容
			confirmDialog.setMessage(loginActivity.getString(R.string.l_loginAlertInfo_forget_password));  //显示的内容 
			confirmDialog.setLeftText(loginActivity.getString(R.string.l_loginAlertButton));   //按钮的内容
			confirmDialog.show();
		}
		else
		{
			 ConfirmDialog confirmDialog = new ConfirmDialog(loginActivity
						,   //指定public void onConfirm  和public void onCancel 的内容
					   new LoginForgetPasswordCallback(this));
				confirmDialog.setTitle(loginActivity.getString(R.string.l_loginAlertTitle));   //标题的内容
				confirmDialog.setMessage(loginActivity.getString(R.string.l_loginAlertforget_verify));   //显示的内容
				confirmDialog.setLeftText(loginActivity.getString(R.string.lqj_cancel));   //取消按钮的内容
				confirmDialog.setRightText(loginActivity.getString(R.string.l_loginAlertButton));   //确定按钮的内容
				confirmDialog.show();
		}
	}

}
