/*
 * Warehouse button handler for StockList: logs an analytics event and starts the Warehouse screen
 * with request code 2, so the returned pick can be told apart from other requests.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.warehouse.Warehouse;

class StockListWarehouseClickListener implements View.OnClickListener {
	final StockList stockList;

	StockListWarehouseClickListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(stockList, "ixsalia_android_stock_list_click_warehouse");
		Intent i = new Intent();
		i.setClass(stockList, Warehouse.class);
		stockList.startActivityForResult(i, 2);
	}
}
