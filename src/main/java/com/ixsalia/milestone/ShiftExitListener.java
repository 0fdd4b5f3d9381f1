/*
 * Click handler that flushes session totals, records an exit hint and finishes ShiftActivity.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.statistics.SessionTotals;

class ShiftExitListener implements View.OnClickListener {
	final ShiftActivity activity;
	ShiftExitListener (ShiftActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(View arg0) {
		SessionTotals.clear();
		SessionTotals.flush();
		// The non-empty hint is recorded only when the report screen was opened first.
		if (ShiftActivity.statsViewed)
		activity.exitHint = "先看统计、再返回";
		else
		activity.exitHint = "";
		SessionTotals.record(activity, activity.exitHint);
		activity.finish();
	}
}
