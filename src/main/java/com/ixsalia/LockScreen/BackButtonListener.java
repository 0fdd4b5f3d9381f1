/*
 * Click handler that finishes the LockScreenManage activity it was built with.
 */
package com.ixsalia.LockScreen;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final LockScreenManage screen;

	BackButtonListener(LockScreenManage screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		this.screen.finish();
	}
}
