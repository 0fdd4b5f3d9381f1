/*
 * Click handler that closes the MemberConsumeReport screen it holds by calling finish on it.
 */
package com.ixsalia.report;

import android.view.View;

class MemberConsumeReportCloseListener implements View.OnClickListener {
	final MemberConsumeReport report;

	MemberConsumeReportCloseListener(MemberConsumeReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View view) {
		report.finish();
	}

}
