/*
 * Back-button handler that closes ChargeMethodSelector without setting a result or touching the
 * saved payment method.
 */
package com.ixsalia.charge;

import android.view.View;

class ChargeMethodSelectorBackListener implements View.OnClickListener {

	final ChargeMethodSelector dm;

	ChargeMethodSelectorBackListener(final ChargeMethodSelector _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(View v) {
		dm.finish();
	}

}
