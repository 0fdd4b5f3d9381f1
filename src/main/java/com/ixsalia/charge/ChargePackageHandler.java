/*
 * Handler bound to ChargePackage that adds nothing: every message goes to the base Handler's
 * default handling, which ignores it.
 */
package com.ixsalia.charge;

import android.os.Handler;
import android.os.Message;

class ChargePackageHandler extends Handler {

	final ChargePackage dm;

	ChargePackageHandler(final ChargePackage _dm) {
		dm = _dm;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
