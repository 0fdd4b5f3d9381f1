package com.ixsalia.stock;

import android.view.View;

/**
 * Back closes the screen from the list view, but only steps back to the list from the condition
 * panel.
 */
class StockListWithNoPriceBackListener implements View.OnClickListener {
	final StockListWithNoPrice stockListWithNoPrice;

	StockListWithNoPriceBackListener(StockListWithNoPrice stockListWithNoPrice) {
		this.stockListWithNoPrice = stockListWithNoPrice;
	}

	@Override
	public void onClick(View b) {
		// If list view is shown, close this screen
		if (stockListWithNoPrice.listViewLayout.isShown()) {
			stockListWithNoPrice.finish();
		}
		// If condition view is shown, return to list view
		else if (stockListWithNoPrice.searchConditionLayout.isShown()) {
			stockListWithNoPrice.showResultPanel();
		}
	}
}
