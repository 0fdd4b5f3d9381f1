/*
 * Handles a click by starting the FactoryTest activity from the page's host activity. The host is
 * not finished here.
 */
package com.ixsalia.initsetting;

import android.content.Intent;
import android.view.View;

class FactoryTestClickListener implements View.OnClickListener {
	final InitSettingPage6	page;
	FactoryTestClickListener(InitSettingPage6 page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
	intent.setClass(page.getActivity(),FactoryTest.class);
	page.startActivity(intent);
	}
}
