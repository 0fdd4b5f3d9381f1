package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

/**
 * Opens the member filter with request code 0 so its result comes back to the summary.
 */
class MemberChargeSummaryFilterListener implements View.OnClickListener {
	final MemberChargeSummaryReport report;

	MemberChargeSummaryFilterListener(MemberChargeSummaryReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(report, FilterByMemberActivity.class);
		report.startActivityForResult(intent, 0);
	}

}
