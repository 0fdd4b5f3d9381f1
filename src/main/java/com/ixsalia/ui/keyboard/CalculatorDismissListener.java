package com.ixsalia.ui.keyboard;

import android.widget.PopupWindow;

/**
 * Forgets the closed calculator popup, so the next show() builds the keypad again.
 */
class CalculatorDismissListener implements PopupWindow.OnDismissListener {
	final NumericKeyboard owner;

	CalculatorDismissListener(NumericKeyboard owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.popupWindow = null;
		owner.reset();
	}
}
