/*
 * Dismisses the reserve-table dialog it was built with when the clicked view, the dialog's close
 * button, is tapped.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final ReserveTableDialog dialog;

	/** constructing the OnClickListener */
	CloseClickListener(ReserveTableDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
