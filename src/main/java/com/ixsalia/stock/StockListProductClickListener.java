/*
 * Product button handler for StockList: logs an analytics event and starts productList with
 * request code 1, distinct from the 2, 3 and 4 used by the sibling StockList listeners.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.milestone.productList;

class StockListProductClickListener implements View.OnClickListener {
	final StockList stockList;

	StockListProductClickListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(stockList, "ixsalia_android_stock_list_click_product");
		Intent i = new Intent();
		i.setClass(stockList, productList.class);
		stockList.startActivityForResult(i, 1);
	}
}
