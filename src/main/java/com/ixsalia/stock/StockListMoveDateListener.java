/*
 * Date button handler for StockList: logs an analytics event under a stock-move event name, then
 * calls reload() on the activity.
 */
package com.ixsalia.stock;

import android.view.View;

import com.d.a.Analytics;

class StockListMoveDateListener implements View.OnClickListener {
	final StockList stockList;

	StockListMoveDateListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(stockList, "ixsalia_android_stock_move_click_date");
		stockList.reload();
	}
}
