/*
 * Click listener that only finishes the ChargeByPalPal activity it was given.
 */
package com.ixsalia.milestone;

import android.view.View;

class PayPalCloseListener implements View.OnClickListener {
	
	
	final ChargeByPalPal activity;

	PayPalCloseListener(ChargeByPalPal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();			
	}
	
}
