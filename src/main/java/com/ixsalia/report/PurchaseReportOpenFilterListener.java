/*
 * Opens FilterActivity for a result with request code 0 when the bound view is clicked; unlike the
 * other filter buttons, it logs no event.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

class PurchaseReportOpenFilterListener implements View.OnClickListener {
	final StatisticsByPurchaseActivity activity;

	PurchaseReportOpenFilterListener(final StatisticsByPurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FilterActivity.class); 
		activity.startActivityForResult(intent, 0);
	}
}
