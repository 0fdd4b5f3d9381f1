/*
 * Closes the product-detail screen on back and, when StatisticsByProductActivity has a recorded
 * currentActivity, rebuilds that screen through initViews.
 */
package com.ixsalia.report;

import android.view.View;

class DetailByProductBackListener implements View.OnClickListener {
	final DetailByProductActivity activity;

	DetailByProductBackListener(final DetailByProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

		if (StatisticsByProductActivity.currentActivity != null) {
			((StatisticsByProductActivity) StatisticsByProductActivity.currentActivity).initViews();
		}
	}
}
