/*
 * Opens HelpDisplay from the employee setting screen. It passes the "order_type" value saved in
 * the "settings" preferences as the "helptitle" extra.
 */
package com.ixsalia.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.HelpDisplay;

class HelpClickListener implements View.OnClickListener {
	final authEmployeeSetting settingActivity;
	HelpClickListener(authEmployeeSetting settingActivity){
		this.settingActivity= settingActivity;
	}
	@Override
	public void onClick(View v) {
		SharedPreferences settings=settingActivity.getSharedPreferences("settings",settingActivity.MODE_PRIVATE);
		// When no order_type has been stored, the title falls back to the auth-setting order type
		// string.
		String sHelpTitle=settings.getString("order_type",  settingActivity.getString(R.string.order_type_auth_setting));
		Intent intent = new Intent();
		intent.setClass(settingActivity, HelpDisplay.class); 
		Bundle b = new Bundle();
		b.putString("helptitle", sHelpTitle);
		intent.putExtras(b);
		settingActivity.startActivity(intent);
	}
}
