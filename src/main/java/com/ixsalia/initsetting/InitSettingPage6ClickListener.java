/*
 * Handles a click by moving the setup wizard one step back. The page must be hosted by
 * InitSettingActivity, otherwise the cast throws ClassCastException.
 */
package com.ixsalia.initsetting;

import android.view.View;

class InitSettingPage6ClickListener implements View.OnClickListener {
	final InitSettingPage6	page;
	InitSettingPage6ClickListener(InitSettingPage6 page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		((InitSettingActivity) page.getActivity()).previousStep();
	}
}
