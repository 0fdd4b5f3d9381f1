/*
 * Filter-button handler that logs a click event and opens the orderQuery screen with
 * startActivityForResult and request code 0, so its result is delivered back to the report.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.milestone.orderQuery;

class InvalidSalesOrderFilterListener implements View.OnClickListener {
	final InvalidSalesOrderReport report;

	InvalidSalesOrderFilterListener(InvalidSalesOrderReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View view) {
		Analytics.onEvent(report, "ixsalia_android_transaction_click_filter");
		Intent intent = new Intent();
		intent.setClass(report, orderQuery.class);
		report.startActivityForResult(intent, 0);
	}

}
