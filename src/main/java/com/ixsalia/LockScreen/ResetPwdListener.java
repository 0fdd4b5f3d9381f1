/*
 * Clears the password field, swaps the lock panel for the input panel and focuses the field so
 * typing goes there at once.
 */
package com.ixsalia.LockScreen;

import android.view.View;

class ResetPwdListener implements View.OnClickListener {
	final LockScreenService service;

	ResetPwdListener(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		this.service.passwordInput.setText("");
		this.service.lockPanel.setVisibility(View.GONE);
		this.service.inputPanel.setVisibility(View.VISIBLE);
		this.service.passwordInput.requestFocus();
	}
}
