/*
 * OK handler for the queue-in-use warning from DeleteClick; it only dismisses the dialog, so
 * nothing is deleted.
 */
package com.ixsalia.table;

import android.content.DialogInterface;

class DeleteWarningDismiss implements DialogInterface.OnClickListener {
	final DeleteClick owner;
	DeleteWarningDismiss(DeleteClick owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	
		arg0.dismiss();
	}

}
