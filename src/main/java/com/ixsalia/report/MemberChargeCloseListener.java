/*
 * Click handler that closes the MemberChargeReport screen it holds by calling finish on it.
 */
package com.ixsalia.report;

import android.view.View;

class MemberChargeCloseListener implements View.OnClickListener {
	final MemberChargeReport report;

	MemberChargeCloseListener(MemberChargeReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View view) {
		report.finish();
	}

}
