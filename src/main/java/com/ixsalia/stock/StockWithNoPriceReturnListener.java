/*
 * Return button of the no-price stock list: logs a tracking event and finishes the activity
 * without setting a result of its own.
 */
package com.ixsalia.stock;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class StockWithNoPriceReturnListener implements View.OnClickListener {
	final StockWithNoPrice stockWithNoPrice;
	StockWithNoPriceReturnListener(StockWithNoPrice _sp) {
		stockWithNoPrice = _sp;
	}
	public void onClick(View v) {
		ActivityTracker.trackEvent(stockWithNoPrice,"ixsalia_android_stock_click_return");
		stockWithNoPrice.finish();
		
	}
}
