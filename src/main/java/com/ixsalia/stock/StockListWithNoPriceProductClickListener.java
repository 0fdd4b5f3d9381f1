/*
 * Product button handler for StockListWithNoPrice: starts productList with request code 1, so the
 * activity's onActivityResult receives the chosen product under that code; no analytics event is
 * logged.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.productList;

class StockListWithNoPriceProductClickListener implements View.OnClickListener {
	final StockListWithNoPrice stockListWithNoPrice;

	StockListWithNoPriceProductClickListener(StockListWithNoPrice stockListWithNoPrice) {
		this.stockListWithNoPrice = stockListWithNoPrice;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(stockListWithNoPrice, productList.class);
		stockListWithNoPrice.startActivityForResult(i, 1);
	}
}
