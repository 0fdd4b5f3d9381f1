/*
 * Handles a click by starting StartScreen from the page's activity and then finishing that
 * activity. Pressing Back on StartScreen therefore does not return to setup.
 */
package com.ixsalia.initsetting;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.StartScreen;

class StartScreenClickListener implements View.OnClickListener {
	final InitSettingPage6	page;
	StartScreenClickListener(InitSettingPage6 page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(page.getActivity(),StartScreen.class);
		page.startActivity(intent);
		page.getActivity().finish();
	}
}
