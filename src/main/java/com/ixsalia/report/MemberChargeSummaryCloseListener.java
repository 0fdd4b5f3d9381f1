/*
 * Click handler that closes the MemberChargeSummaryReport screen it was built with by calling
 * finish.
 */
package com.ixsalia.report;

import android.view.View;

class MemberChargeSummaryCloseListener implements View.OnClickListener {
	final MemberChargeSummaryReport report;

	MemberChargeSummaryCloseListener(MemberChargeSummaryReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View view) {
		report.finish();
	}

}
