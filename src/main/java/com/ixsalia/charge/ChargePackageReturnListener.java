/*
 * Return-button handler for ChargePackage that logs a return analytics event and then finishes the
 * activity.
 */
package com.ixsalia.charge;

import android.view.View;

import com.d.a.Analytics;

class ChargePackageReturnListener implements View.OnClickListener {

	final ChargePackage dm;

	ChargePackageReturnListener(final ChargePackage _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(dm, "ixsalia_android_charge_click_return");
		dm.finish();
	}

}
