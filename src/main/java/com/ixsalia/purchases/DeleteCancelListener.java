/*
 * Negative-button handler for the delete confirmation dialog; its click does nothing, so the
 * dialog simply closes.
 */
package com.ixsalia.purchases;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final DeleteItemClickListener parentListener;

	DeleteCancelListener(DeleteItemClickListener parent) {
		this.parentListener = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
