/*
 * Inserts the clicked view's tag text at the keypad field's cursor. Every key view wired to this
 * listener needs a non-null tag, or toString throws.
 */
package com.ixsalia.LockScreen;

import android.view.View;

class InsertDigitListener implements View.OnClickListener {
	final LockScreenService service;

	InsertDigitListener(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		int position = this.service.keypadInput.getSelectionStart();
		this.service.keypadInput.getText().insert(position, v.getTag().toString());
	}
}
