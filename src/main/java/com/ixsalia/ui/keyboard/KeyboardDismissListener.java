package com.ixsalia.ui.keyboard;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the placeholder when the keypad popup closes.
 */
class KeyboardDismissListener implements PopupWindow.OnDismissListener {
	final NumericKeyboard owner;

	KeyboardDismissListener(NumericKeyboard owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		if (owner.container.getVisibility() == View.VISIBLE)
			owner.container.setVisibility(View.GONE);
	}
}
