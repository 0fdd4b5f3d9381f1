/*
 * Button handler that only dismisses the dialog it was clicked on; the application reference it
 * stores is never read here.
 */
package com.ixsalia.floathelper;

import android.content.DialogInterface;

class DialogDismissListener implements  DialogInterface.OnClickListener {
	final FloatApplication app;

	DialogDismissListener(FloatApplication context) {
		app = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
