/*
 * Back-button handler that closes the ChargeMethodList activity, returning to whatever screen
 * started it.
 */
package com.ixsalia.charge;

import android.view.View;

class ChargeMethodListBackListener implements View.OnClickListener {

	final ChargeMethodList dm;

	ChargeMethodListBackListener(final ChargeMethodList _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(final View v) {
		dm.finish();
	}
}
