/*
 * Negative-button listener for the sub-type delete dialog; it does nothing, so the dialog closes
 * and the type is kept.
 */
package com.ixsalia.producttype;

import android.content.DialogInterface;

class OtherTypeListDeleteCancel implements
		android.content.DialogInterface.OnClickListener {
	
	final OtherTypeListClick owner;
	
	OtherTypeListDeleteCancel(OtherTypeListClick otherTypeListClick) {
		owner = otherTypeListClick;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
