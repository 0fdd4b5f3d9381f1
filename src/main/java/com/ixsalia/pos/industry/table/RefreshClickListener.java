/*
 * Forwards a click straight to activity.showExitConfirm; the listener keeps no state besides the
 * activity.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	RefreshClickListener(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showExitConfirm();
	}
}
