/*
 * Closes the item-edit dialog on click; the edited values are then reported from the dialog's
 * onStop.
 */
package com.ixsalia.pos;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PosItemEditDialog dialog;
	DismissClickListener(PosItemEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
