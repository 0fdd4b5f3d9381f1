/*
 * Click handler that closes the ChargeDetail screen it was built with by calling finish on it.
 */
package com.ixsalia.report;

import android.view.View;

class ChargeDetailCloseListener implements View.OnClickListener {

	final ChargeDetail chargeDetail;

	ChargeDetailCloseListener(ChargeDetail chargeDetail) {
		this.chargeDetail = chargeDetail;
	}

	@Override
	public void onClick(View view) {
		chargeDetail.finish();
		
	}

}
