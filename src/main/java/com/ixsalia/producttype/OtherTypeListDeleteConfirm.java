/*
 * Positive-button listener for the sub-type delete dialog. It deletes the shown type, shows a
 * toast, and closes the screen, reaching the activity through owner.owner.
 */
package com.ixsalia.producttype;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class OtherTypeListDeleteConfirm implements
		android.content.DialogInterface.OnClickListener {
	final OtherTypeListClick owner;
	
	OtherTypeListDeleteConfirm(OtherTypeListClick otherTypeListClick) {
		owner = otherTypeListClick;
	}
	
	/**
	 * typeId must parse as a long, or Long.parseLong throws before anything is deleted.
	 */
	public void onClick(DialogInterface arg0, int arg1) {
		// The type shown (typeId) is deleted, whatever the edit box holds.
		owner.owner.dataSource.deleteProductType(Long.parseLong(owner.owner.typeId));
		Toast.makeText(owner.owner.getApplicationContext(),
						owner.owner.getString(R.string.type_del_ok), Toast.LENGTH_LONG).show();
		owner.owner.finish();
	}
}
