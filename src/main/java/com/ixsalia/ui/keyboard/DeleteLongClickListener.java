package com.ixsalia.ui.keyboard;

import android.view.View;

/**
 * A long press on delete empties the field and starts a new entry.
 */
class DeleteLongClickListener implements View.OnLongClickListener {
	final NumericKeyboard owner;

	DeleteLongClickListener(NumericKeyboard owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		owner.editText.setText("");
		owner.reset();
		return true;
	}
}
