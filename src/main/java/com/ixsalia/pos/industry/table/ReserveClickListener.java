/*
 * Hands the clicked view to activity.showMoreChannels and does no other work.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class ReserveClickListener implements View.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	ReserveClickListener(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showMoreChannels(v);
	}
}
