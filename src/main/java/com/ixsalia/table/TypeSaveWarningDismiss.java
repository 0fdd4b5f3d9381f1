/*
 * OK handler for the queue-in-use warning from TypeSaveClick; it only dismisses the dialog and
 * leaves the table type unchanged.
 */
package com.ixsalia.table;

import android.content.DialogInterface;

class TypeSaveWarningDismiss implements DialogInterface.OnClickListener {
	final TypeSaveClick owner;
	TypeSaveWarningDismiss(TypeSaveClick owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	
		arg0.dismiss();
	}

}
