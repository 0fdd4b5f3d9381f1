/*
 * Click listener that closes the ChargeDisplay screen by calling finish() on the activity it
 * holds.
 */
package com.ixsalia.milestone;

import android.view.View;

class ChargeDisplayCloseListener implements View.OnClickListener {
	final ChargeDisplay chargeDisplay;
	
	ChargeDisplayCloseListener(ChargeDisplay chargeDisplay) {
		this.chargeDisplay = chargeDisplay;
	}
	
	@Override
	public void onClick(View v) {
		chargeDisplay.finish();
	}
}
