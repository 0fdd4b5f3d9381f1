/*
 * Dialog button handler that discards the pending line items by clearing the activity's items
 * list.
 */
package com.ixsalia.sales;

import android.content.DialogInterface;

class CancelSaveListener implements DialogInterface.OnClickListener {
	final Sales_new_quick_input activity;

	CancelSaveListener(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.items.clear();
	}
}
