/*
 * Hides the service's password input panel and shows its lock panel again, undoing what
 * ResetPwdListener does.
 */
package com.ixsalia.LockScreen;

import android.view.View;

class CancelResetListener implements View.OnClickListener {
	final LockScreenService service;

	CancelResetListener(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		this.service.inputPanel.setVisibility(View.GONE);
		this.service.lockPanel.setVisibility(View.VISIBLE);
	}
}
