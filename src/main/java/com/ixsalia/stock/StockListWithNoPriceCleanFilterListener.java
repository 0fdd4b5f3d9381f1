/*
 * Clear-filter handler for StockListWithNoPrice: zeroes the product, warehouse and field ids and
 * blanks the three matching labels, without logging the analytics event the StockList version
 * sends.
 */
package com.ixsalia.stock;

import android.view.View;

class StockListWithNoPriceCleanFilterListener implements View.OnClickListener {
	final StockListWithNoPrice stockListWithNoPrice;

	StockListWithNoPriceCleanFilterListener(StockListWithNoPrice stockListWithNoPrice) {
		this.stockListWithNoPrice = stockListWithNoPrice;
	}

	@Override
	public void onClick(View v) {
		stockListWithNoPrice.productId = 0;
		stockListWithNoPrice.warehouseId = 0;
		stockListWithNoPrice.fieldId = 0;
		stockListWithNoPrice.productTextView.setText("");
		stockListWithNoPrice.warehouseTextView.setText("");
		stockListWithNoPrice.productTypeTextView.setText("");
	}
}
