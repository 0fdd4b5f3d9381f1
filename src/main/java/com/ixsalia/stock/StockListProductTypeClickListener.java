/*
 * Product type button handler for StockList: logs an analytics event and starts AllTypeList with
 * request code 3, distinct from the codes 1, 2 and 4 the other StockList listeners use.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.producttype.AllTypeList;

class StockListProductTypeClickListener implements View.OnClickListener {
	final StockList stockList;

	StockListProductTypeClickListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(stockList, "ixsalia_android_stock_list_click_produt_type");
		Intent i = new Intent();
		i.setClass(stockList, AllTypeList.class);
		stockList.startActivityForResult(i, 3);	
	}
}
