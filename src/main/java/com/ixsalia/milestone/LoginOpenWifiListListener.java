/*
 * Click handler that opens the WifiList screen from the login activity with an explicit intent,
 * leaving the login activity open beneath it.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.wifi.WifiList;

class LoginOpenWifiListListener implements View.OnClickListener {
	
	LoginOpenWifiListListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent();
		i.setClass(loginActivity, WifiList.class);
		loginActivity.startActivity(i);
	}

}
