/*
 * Handles the no button of the delete confirmation dialog. Its handler changes nothing, so the
 * dialog closes and the combo is kept.
 */
package com.ixsalia.combo;

import android.content.DialogInterface;

class ComboDeleteCancelListener implements DialogInterface.OnClickListener {
	final ComboChangeDeleteListener parentListener;
	ComboDeleteCancelListener(ComboChangeDeleteListener parentListener) {
		this.parentListener = parentListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
