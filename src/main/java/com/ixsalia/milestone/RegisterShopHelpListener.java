/*
 * Click handler that opens HelpDisplay from the shop registration screen, with a help title taken
 * from the private "settings" preferences.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

class RegisterShopHelpListener implements View.OnClickListener {
	final RegisterShopActivity activity;

	RegisterShopHelpListener(RegisterShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String helpTitle;
		SharedPreferences settings = activity.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// If "order_type" was never saved, the order_type_sell_out string becomes the title; the
		// value is passed under the "helptitle" extra.
		helpTitle = settings.getString("order_type" ,activity.getString(R.string.order_type_sell_out));
		Intent i = new Intent();
		i.setClass(activity, HelpDisplay.class);
		Bundle bundle = new Bundle();
		bundle.putString("helptitle", helpTitle);
		i.putExtras(bundle);
		activity.startActivity(i);
	}
}
