package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

/** The login screen's register buttons: open the shop or the employee registration screen. */
class LoginRegisterClickListener implements View.OnClickListener {

	LoginRegisterClickListener(LoginActivity loginActivity, Class<?> screen) {
		this.loginActivity = loginActivity;
		this.screen = screen;
	}

	final LoginActivity loginActivity;
	final Class<?> screen;

	@Override
	public void onClick(View v) {
		loginActivity.startActivity(new Intent(loginActivity, screen));
	}
}
