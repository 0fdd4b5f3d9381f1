/*
 * Calls activity.showTableView with the activity's needsReload flag, so showTableView gets the
 * flag's value at click time.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class ServiceModeClickListener implements View.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	ServiceModeClickListener(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showTableView(activity.needsReload);
	}
}
