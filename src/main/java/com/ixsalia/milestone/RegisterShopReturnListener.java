/*
 * Click handler that passes the register-return event to Analytics.onEvent, opens LoginActivity
 * and finishes the shop registration screen.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;

class RegisterShopReturnListener implements View.OnClickListener {
	final RegisterShopActivity activity;

	RegisterShopReturnListener(RegisterShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(
				activity,
				"ixsalia_android_register_click_return");
		Intent i = new Intent();
		i.setClass(activity, LoginActivity.class);
		activity.startActivity(i);
		// Finishing removes this screen from the back stack behind the login screen.
		activity.finish();
	}
}
