/*
 * Makes a space key press click the fragment's submit button and consumes only that event; every
 * other key, and the space key-up, passes through.
 */
package com.ixsalia.pos.industry.table;

import android.view.KeyEvent;
import android.view.View;

class SpaceKeyListener implements android.view.View.OnKeyListener {
	SpaceKeyListener(FastFoodMainFrament fragment) {
		fastFoodFragment = fragment;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_SPACE && event.getAction() == KeyEvent.ACTION_DOWN) {
			fastFoodFragment.btnPosSubmit.performClick();
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	final FastFoodMainFrament fastFoodFragment;
};
