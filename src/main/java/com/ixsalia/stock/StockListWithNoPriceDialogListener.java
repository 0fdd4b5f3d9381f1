/*
 * Dialog button callback tied to a StockListWithNoPrice; onClick ignores the dialog and the
 * pressed button and does nothing.
 */
package com.ixsalia.stock;

import android.content.DialogInterface;

class StockListWithNoPriceDialogListener implements DialogInterface.OnClickListener {
	final StockListWithNoPrice stockListWithNoPrice;

	StockListWithNoPriceDialogListener(StockListWithNoPrice stockListWithNoPrice) {
		this.stockListWithNoPrice = stockListWithNoPrice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
