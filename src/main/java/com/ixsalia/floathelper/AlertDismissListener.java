/*
 * Dismiss-button handler for alerts built by HelpViewActivity.showMessage: it keeps the dialog it
 * was created with and closes that dialog on any click, whichever button was pressed.
 */
package com.ixsalia.floathelper;

import android.app.AlertDialog;
import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
	final HelpViewActivity activity;

	private final AlertDialog dialog;
	AlertDismissListener(HelpViewActivity helpViewActivity, AlertDialog dialog) {
		activity = helpViewActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog2, int which) {
		dialog.dismiss();
	}
}
