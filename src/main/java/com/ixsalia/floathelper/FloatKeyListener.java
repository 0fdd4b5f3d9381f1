/*
 * The back key on the menu background closes the floating view. Every key event is reported as
 * consumed, including keys other than back.
 */
package com.ixsalia.floathelper;

import android.view.KeyEvent;
import android.view.View;

class FloatKeyListener implements View.OnKeyListener {
	final FloatClickListener owner;

	FloatKeyListener(FloatClickListener clickListener) {
		owner = clickListener;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Both the down and up events of one back press reach this check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.app.closeFloatView();
		}
		return true;
	}

}
