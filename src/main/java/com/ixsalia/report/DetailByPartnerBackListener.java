/*
 * Closes the partner-detail screen on back and, when a StatisticsByPartnerActivity instance is
 * recorded as active, rebuilds its views through initViews.
 */
package com.ixsalia.report;

import android.view.View;

class DetailByPartnerBackListener implements View.OnClickListener {
	final DetailByPartnerActivity activity;

	DetailByPartnerBackListener(final DetailByPartnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		if (StatisticsByPartnerActivity.activeInstance != null) {
			((StatisticsByPartnerActivity) (StatisticsByPartnerActivity.activeInstance)).initViews();
		}
	}
}
