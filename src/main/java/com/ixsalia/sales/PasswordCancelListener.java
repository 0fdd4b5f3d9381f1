/*
 * Cancel handler with no action for a dialog on the change screen; the button simply closes the
 * dialog.
 */
package com.ixsalia.sales;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {

	final Sales_change salesChange;

	PasswordCancelListener(Sales_change salesChange) {
		this.salesChange = salesChange;
	}

	public void onClick(DialogInterface dialog, int whichButton) {

	}
}
