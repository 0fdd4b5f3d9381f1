/*
 * Acts only when the crash dialog is dismissed, handing control to the crash activity's
 * openNextActivity. Confirm and cancel do nothing.
 */
package com.ixsalia.crash;

import com.ixsalia.pos.ConfirmDialog;

class CrashDialogListener implements ConfirmDialog.ConfirmListener {
	final CrashMethod activity;

	CrashDialogListener(CrashMethod crashMethod) {
		activity = crashMethod;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onDismiss() {
		activity.openNextActivity();

	}

}
