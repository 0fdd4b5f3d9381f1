/*
 * Filter button handler for StockListWithNoPrice that switches from the visible result list to the
 * condition panel or back again; if neither layout is shown, the click does nothing.
 */
package com.ixsalia.stock;

import android.view.View;

class StockListWithNoPriceFilterToggleListener implements View.OnClickListener {
	final StockListWithNoPrice stockListWithNoPrice;

	StockListWithNoPriceFilterToggleListener(StockListWithNoPrice stockListWithNoPrice) {
		this.stockListWithNoPrice = stockListWithNoPrice;
	}

	@Override
	public void onClick(View v) {
		if (stockListWithNoPrice.listViewLayout.isShown()) {
			stockListWithNoPrice.showConditionPanel();
		} 
		else if (stockListWithNoPrice.searchConditionLayout.isShown()) {
			stockListWithNoPrice.showResultPanel();
		}
	}
}
