/*
 * Handles a click by moving the setup wizard one step forward. The page must be hosted by
 * InitSettingActivity, otherwise the cast throws ClassCastException.
 */
package com.ixsalia.initsetting;

import android.view.View;

class InitSettingPage1ClickListener implements View.OnClickListener {
	final InitSettingPage1	page;
	InitSettingPage1ClickListener(InitSettingPage1 page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		((InitSettingActivity) page.getActivity()).nextStep();
	}
}
