/*
 * Key listener for PosPayDialog. A Space key-down clicks submitButton and consumes the event. A
 * Delete key-down sets deletePressed and still lets the field handle the key.
 */
package com.ixsalia.pos;

import android.view.KeyEvent;
import android.view.View;

class ScanKeyListener implements View.OnKeyListener {
	final PosPayDialog paymentDialog;

	ScanKeyListener(PosPayDialog dialog) {
		this.paymentDialog = dialog;
	}
	public boolean onKey(View v, int keyCode, KeyEvent event){
		if ((keyCode == KeyEvent.KEYCODE_SPACE) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			this.paymentDialog.submitButton.performClick();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			this.paymentDialog.deletePressed = true;
		}
		return false;
	}
}
