/*
 * Negative-button handler for the default input method prompt; its click does nothing beyond the
 * dialog closing itself.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class InputMethodCancelListener implements DialogInterface.OnClickListener {

	InputMethodCancelListener(LanguageItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	final LanguageItemClickListener itemListener;

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
