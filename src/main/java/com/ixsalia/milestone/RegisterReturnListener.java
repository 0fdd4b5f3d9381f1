/*
 * Click handler for the register screen's return button: it passes the new-employee return event
 * to Analytics.onEvent, then finishes the activity.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.d.a.Analytics;

class RegisterReturnListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterReturnListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(
				activity,
				"ixsalia_android_new_employee_click_return");

		activity.finish();
	}
}
