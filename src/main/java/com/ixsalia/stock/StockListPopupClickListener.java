/*
 * Sort button handler for StockList that opens a ProductPopupMenu built from the activity's
 * sortOptions, anchored at the clicked view.
 */
package com.ixsalia.stock;

import android.view.View;

import com.ixsalia.ui.sort.ProductPopupMenu;

class StockListPopupClickListener implements View.OnClickListener {
	final StockList stockList;

	StockListPopupClickListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onClick(View v) {
		ProductPopupMenu popupMenu = new ProductPopupMenu(stockList,
				stockList.sortOptions);
		popupMenu.show(v);
	}	
}
