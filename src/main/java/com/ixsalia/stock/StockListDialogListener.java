/*
 * Dialog button callback tied to a StockList; onClick ignores the dialog and the pressed button
 * and does nothing.
 */
package com.ixsalia.stock;

import android.content.DialogInterface;

class StockListDialogListener implements DialogInterface.OnClickListener {
	final StockList stockList;

	StockListDialogListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
