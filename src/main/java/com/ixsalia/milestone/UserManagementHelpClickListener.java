/*
 * Opens the help screen from user management. The title comes from the "order_type" entry in the
 * "settings" preferences, with the sell-out string as the fallback, so the help shown follows the
 * stored order type.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 帮助
 */
class UserManagementHelpClickListener implements View.OnClickListener{
	final userManagement activity;

	UserManagementHelpClickListener(userManagement activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		final SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		String defaultValue = activity.getString(R.string.order_type_sell_out);
		String settings_default = settings.getString("order_type", defaultValue);
		Intent intent = new Intent();
		intent.setClass(activity, HelpDisplay.class);
		Bundle bundle=new Bundle();
		bundle.putString("helptitle", settings_default);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
