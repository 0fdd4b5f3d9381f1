/*
 * Key handler for the member dialog's number field. On key down, Enter or numpad Enter selects the
 * typed number so the next input replaces it, then clicks the read button. Delete on key down
 * clicks the back button instead of removing a character. Each handled key returns true so the
 * field does not process it as well, and all other keys pass through.
 */
package com.ixsalia.pos;

import android.view.KeyEvent;
import android.view.View;

/**
* 对话框回车事件监听
*/
class EnterKeyListener implements View.OnKeyListener {
	final MemberDialog dialog;

	EnterKeyListener(MemberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dialog.numberInput.selectAll();
			dialog.readMemberButton.performClick();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dialog.numberInput.selectAll();
			dialog.readMemberButton.performClick();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dialog.backButton.performClick();
			return true;
		}
		return false;
	}
}
