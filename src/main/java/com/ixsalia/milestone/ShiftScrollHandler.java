/*
 * Handler that redraws ShiftActivity's incomeMoneyView on any message it receives, ignoring the
 * message contents.
 */
package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;

class ShiftScrollHandler extends Handler {
	final ShiftActivity activity;
	ShiftScrollHandler(ShiftActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.incomeMoneyView.invalidate();
	}
}
