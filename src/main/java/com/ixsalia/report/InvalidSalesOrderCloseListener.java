/*
 * Return-button handler that logs a click event through Analytics and then finishes the
 * InvalidSalesOrderReport screen.
 */
package com.ixsalia.report;

import android.view.View;

import com.d.a.Analytics;

class InvalidSalesOrderCloseListener implements View.OnClickListener {
	final InvalidSalesOrderReport report;

	InvalidSalesOrderCloseListener(InvalidSalesOrderReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View view) {
		Analytics.onEvent(report, "ixsalia_android_transaction_click_return");
		report.finish();
	}

}
