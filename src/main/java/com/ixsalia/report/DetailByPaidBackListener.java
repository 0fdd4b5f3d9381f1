/*
 * Closes the paid-detail screen on back and, when a StatisticsByPaidActivity instance is recorded
 * as active, asks it to reload its default data.
 */
package com.ixsalia.report;

import android.view.View;

class DetailByPaidBackListener implements View.OnClickListener {
	final DetailByPaidActivity activity;

	DetailByPaidBackListener(final DetailByPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

		if (StatisticsByPaidActivity.activeInstance != null)
			((StatisticsByPaidActivity) StatisticsByPaidActivity.activeInstance).loadDefaultData();
	}
}
