/*
 * Deletes the one character just before the cursor in the service's keypad input field.
 */
package com.ixsalia.LockScreen;

import android.view.View;

class BackspaceListener implements View.OnClickListener {
	final LockScreenService service;

	BackspaceListener(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		int position = this.service.keypadInput.getSelectionStart();
		// This guard skips the delete at position 0, where nothing precedes the cursor, and also
		// when getSelectionStart returns -1 because there is no cursor.
		if (position > 0) {
			this.service.keypadInput.getText().delete(position - 1, position);
		}
	}
}
