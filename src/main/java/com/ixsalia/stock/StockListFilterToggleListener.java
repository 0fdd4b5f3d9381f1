/*
 * Filter button handler for StockList that logs an analytics event and switches panels: a visible
 * result list gives way to the condition panel, otherwise the result panel is shown.
 */
package com.ixsalia.stock;

import android.view.View;

import com.d.a.Analytics;

class StockListFilterToggleListener implements View.OnClickListener {
	final StockList stockList;

	StockListFilterToggleListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(stockList, "ixsalia_android_stock_list_click_filter");
		if (stockList.listViewLayout.isShown()) {
			stockList.showConditionPanel();
		} else {
			stockList.showResultPanel();
		}
	}
}
