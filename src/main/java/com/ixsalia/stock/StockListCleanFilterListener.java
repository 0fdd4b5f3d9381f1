/*
 * Click handler for the StockList clear-filter button: logs an analytics event, then zeroes the
 * product, warehouse and field ids and blanks their three labels.
 */
package com.ixsalia.stock;

import android.view.View;

import com.d.a.Analytics;

class StockListCleanFilterListener implements View.OnClickListener {
	final StockList stockList;

	StockListCleanFilterListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(stockList, "ixsalia_android_stock_list_click_clean_fitler");
		stockList.productId = 0;
		stockList.warehouseId = 0;
		stockList.fieldId = 0;
		stockList.productTextView.setText("");
		stockList.warehouseTextView.setText("");
		stockList.productTypeTextView.setText("");
	}
}
