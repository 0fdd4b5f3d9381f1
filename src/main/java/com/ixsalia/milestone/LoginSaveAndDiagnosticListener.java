/*
 * Click handler that saves the entered phone and the LocalDatabase.md5 result for the trimmed
 * password to the private settings preferences, then opens the diagnostic screen with isLogin set
 * to false.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class LoginSaveAndDiagnosticListener implements View.OnClickListener{
	
	LoginSaveAndDiagnosticListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View v) {
		loginActivity.phone = loginActivity.phoneInput.getText().toString().trim();
		// From here on the activity's password field holds the md5 result, not the typed text.
		loginActivity.password = LocalDatabase.md5(loginActivity.passwordInput.getText().toString().trim());
		//保存用户名和密码
		SharedPreferences.Editor loginInfo = loginActivity.getSharedPreferences(
				"settings",//config file name
				Context.MODE_PRIVATE
				).edit();
				loginInfo.putString("user_password", loginActivity.password);
				loginInfo.putString("user_phone", loginActivity.phone);
				// commit writes synchronously, so both values are stored before the diagnostic
				// screen starts.
				loginInfo.commit();//提交设置
		Intent intent = new Intent(loginActivity,
				DiagnosticModeActivity.class);
		intent.putExtra("isLogin", false);
		loginActivity.startActivity(intent);
	}

}
