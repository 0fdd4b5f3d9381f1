/*
 * Maps key presses on the fragment's view to its buttons, and returns focus to the barcode field
 * afterwards: enter and numpad enter press the enter button, space presses submit, and delete
 * presses the back-space button.
 */
package com.ixsalia.pos.industry.table;

import android.view.KeyEvent;
import android.view.View;

class KeyShortcutListener implements android.view.View.OnKeyListener {
	KeyShortcutListener(FastFoodMainFrament fragment) {
		fastFoodFragment = fragment;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handled = true;
		// Arrow-key presses return true so the view does not act on them; their key-up events fall
		// to the last branch and return false.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN)) {
			// arrow keys are consumed without any action
		} else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			fastFoodFragment.btnEnter.performClick();
			fastFoodFragment.etBarcode.requestFocus();
			// Unlike numpad enter, plain enter is reported as unhandled, so the view's own
			// handling still runs after the click.
			handled = false;
		} else if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			fastFoodFragment.btnEnter.performClick();
			fastFoodFragment.etBarcode.requestFocus();
		} else {
			if (keyCode == KeyEvent.KEYCODE_SPACE && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Space clicks submit but still returns false, because handled stays true only in
				// the delete branch below.
				fastFoodFragment.btnPosSubmit.performClick();
				fastFoodFragment.etBarcode.requestFocus();
			}

			if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
				fastFoodFragment.btnNumberBack.performClick();
				fastFoodFragment.etBarcode.requestFocus();
			} else {
				handled = false;
			}
		}
		return handled;
	}

	final FastFoodMainFrament fastFoodFragment;
};
