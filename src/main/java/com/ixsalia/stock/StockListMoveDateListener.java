package com.ixsalia.stock;

import android.view.View;

import com.d.a.a_2;

/**
 * Reloads the StockList with its current filter when the date control is pressed.
 */
class StockListMoveDateListener implements View.OnClickListener {
	final StockList stockList;

	StockListMoveDateListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onClick(View v) {
		a_2.a(stockList, "ixsalia_android_stock_move_click_date");
		stockList.reload();
	}
}
