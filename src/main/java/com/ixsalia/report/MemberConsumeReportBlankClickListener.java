/*
 * Click handler for MemberConsumeReport whose onClick returns at once, so a view given this
 * listener takes taps without any effect.
 */
package com.ixsalia.report;

import android.view.View;

class MemberConsumeReportBlankClickListener implements View.OnClickListener {
	final MemberConsumeReport	memberConsumeReport;
	
	MemberConsumeReportBlankClickListener(final MemberConsumeReport aMemberConsumeReport) {
		memberConsumeReport = aMemberConsumeReport;
	}
	
	public void onClick(View v) {
		// 无动作
	}
}
