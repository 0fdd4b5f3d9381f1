/*
 * Maps hardware keys on the amount field to dialog buttons. A first Back press clicks close,
 * Delete clicks clear, and both Enter and numpad Enter click submit. It returns false for every
 * key, so the EditText still gets the key as well.
 */
package com.ixsalia.pos;

import android.view.KeyEvent;
import android.view.View;

class ImprestKeyListener implements View.OnKeyListener{

	final ImprestAmountDialog dialog;

	ImprestKeyListener(ImprestAmountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0)
					dialog.closeButton.performClick();
				break;
			
			case KeyEvent.KEYCODE_NUMPAD_ENTER:
				dialog.submitButton.performClick();
				break;
			case KeyEvent.KEYCODE_DEL:
				dialog.clearButton.performClick();
				break;
			case KeyEvent.KEYCODE_ENTER:
				dialog.submitButton.performClick();
				break;
		}
		return false;
	}

}
