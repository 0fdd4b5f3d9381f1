/*
 * Key handler for the member search field. Enter or numpad Enter runs a search through
 * queryButton, and Delete clicks clearButton. Those key-downs are consumed, so Delete never
 * removes a single character itself. All other keys are passed on.
 */
package com.ixsalia.pos;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener2 implements View.OnKeyListener {
	final MemberSearchDialog memberDialog;

	SearchKeyListener2(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			this.memberDialog.queryButton.performClick();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			this.memberDialog.queryButton.performClick();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DEL && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			this.memberDialog.clearButton.performClick();
			return true;
		}
		return false;
	}
}
