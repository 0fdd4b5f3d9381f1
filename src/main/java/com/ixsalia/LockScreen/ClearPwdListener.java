/*
 * Empties the service's keypad input field when clicked; the password input field is left as it
 * is.
 */
package com.ixsalia.LockScreen;

import android.view.View;

class ClearPwdListener implements View.OnClickListener {
	final LockScreenService service;

	ClearPwdListener(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		this.service.keypadInput.setText("");
	}
}
