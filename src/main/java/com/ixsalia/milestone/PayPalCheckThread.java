/*
 * Worker thread that initializes PayPal on the activity, then reports through its handler: message
 * 0 when the library check returns true, otherwise 1.
 */
package com.ixsalia.milestone;

class PayPalCheckThread extends Thread {
	final ChargeByPalPal activity;
	PayPalCheckThread(ChargeByPalPal activity) {
	super();
	this.activity = activity;
	}
	public void run() {
	activity.initPayPal();
	if (com.paypal.android.MEP.e.a().c()) {
	 activity.handler.sendEmptyMessage(0);
	} else {
	 activity.handler.sendEmptyMessage(1);
	}
	}
}
