/*
 * Click handler for the login screen's About button: it builds a confirm dialog with a null
 * listener, fills the title, the message and only the left button text from string resources, then
 * shows it.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;

class LoginAboutClickListener implements View.OnClickListener {
	
	LoginAboutClickListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View arg0) {
		ConfirmDialog confirmDialog = new ConfirmDialog(loginActivity, 3, null);
		confirmDialog.setTitle(loginActivity.getString(R.string.login_about));   //标题的内容
		confirmDialog.setMessage(loginActivity.getString(R.string.l_info_ixsalia));   //显示的内容
		confirmDialog.setLeftText(loginActivity.getString(R.string.login_ok));   //确定按钮的内容
		confirmDialog.show();
	}

}
