/*
 * Date button handler for StockListWithNoPrice that only calls reload() on the activity, without
 * logging an analytics event.
 */
package com.ixsalia.stock;

import android.view.View;

class StockListWithNoPriceMoveDateListener implements View.OnClickListener {
	final StockListWithNoPrice stockListWithNoPrice;

	StockListWithNoPriceMoveDateListener(StockListWithNoPrice stockListWithNoPrice) {
		this.stockListWithNoPrice = stockListWithNoPrice;
	}

	@Override
	public void onClick(View v) {
		stockListWithNoPrice.reload();
	}
}
