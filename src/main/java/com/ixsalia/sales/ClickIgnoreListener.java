/*
 * Dialog button handler with an empty body: pressing its button only dismisses the dialog and
 * changes no data.
 */
package com.ixsalia.sales;

import android.content.DialogInterface;

class ClickIgnoreListener implements DialogInterface.OnClickListener {
	final FatherTemplateDeleteClickListener activity;

	ClickIgnoreListener(FatherTemplateDeleteClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// only closes the dialog
	}
}
