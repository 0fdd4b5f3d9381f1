/*
 * Click handler for ChargeMethodList whose onClick does nothing when invoked.
 */
package com.ixsalia.charge;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final ChargeMethodList dm;

	EmptyClickListener(final ChargeMethodList _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(final View v) {
		
	}
}
