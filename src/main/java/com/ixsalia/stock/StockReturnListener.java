/*
 * Logs the return click and finishes the stock screen, going back to whatever started it.
 */
package com.ixsalia.stock;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class StockReturnListener implements View.OnClickListener {
	final Stock activity;

	StockReturnListener(Stock activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(this.activity, "ixsalia_android_stock_click_return");
		
		activity.finish();
	}
}
