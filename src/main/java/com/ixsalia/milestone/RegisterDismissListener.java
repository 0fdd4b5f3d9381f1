/*
 * Dialog button handler bound to a register activity; its click runs no code, so the button just
 * closes the dialog.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class RegisterDismissListener implements
		DialogInterface.OnClickListener {
	final RegisterActivity activity;

	RegisterDismissListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
