package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixsalia.autoprint.R;

/**
 * The question and warning dialogs of the product screen; the caller shows them.
 */
class UI {
	static AlertDialog successDialog(Context context, String message, DialogInterface.OnClickListener ok,
			DialogInterface.OnClickListener cancel) {
		return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.lqj_ok, ok)
				.setNegativeButton(R.string.lqj_cancel, cancel).create();
	}

	/** With a listener the warning asks for confirmation, without one it only informs. */
	static AlertDialog warningDialog(Context context, String message, DialogInterface.OnClickListener ok) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.lqj_ok, ok);
		if (ok != null)
			builder.setNegativeButton(R.string.lqj_cancel, null);
		return builder.create();
	}
}
