/*
 * Click handler that opens the MoreSetting screen from the login activity with an explicit intent,
 * leaving the login activity open beneath it.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.settings.MoreSetting;

class LoginOpenMoreSettingListener implements View.OnClickListener {
	
	LoginOpenMoreSettingListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent();
		i.setClass(loginActivity, MoreSetting.class);
		loginActivity.startActivity(i);
	}

}
