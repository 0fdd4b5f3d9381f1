/*
 * Key handler for the search box. On key down, Enter or numpad Enter clicks the query button, and
 * Delete clicks the dialog's deleteButton. Returning true for these keys stops the box from acting
 * on them itself.
 */
package com.ixsalia.pos;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final MemberSelectionDialog memberDialog;

	SearchKeyListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	/**
	 * 为回车添加事件监听
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			memberDialog.queryButton.performClick();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			memberDialog.queryButton.performClick();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			memberDialog.deleteButton.performClick();
			return true;
		}
		return false;
	}
}
