/*
 * Click listener that closes the ChargeDirect screen by calling finish() on the activity passed to
 * its constructor.
 */
package com.ixsalia.milestone;

import android.view.View;

class ChargeDirectCloseListener implements View.OnClickListener {
	final ChargeDirect chargeDirect;
	
	ChargeDirectCloseListener(ChargeDirect chargeDirect) {
		this.chargeDirect = chargeDirect;
	}
	
	@Override
	public void onClick(View v) {
		chargeDirect.finish();
	}
}
