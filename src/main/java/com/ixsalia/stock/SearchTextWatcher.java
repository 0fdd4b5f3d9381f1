package com.ixsalia.stock;

import android.text.Editable;
import android.text.TextWatcher;

/** The search box of the stock picker and of the stock move list: the list follows the typed text. */
class SearchTextWatcher implements TextWatcher {
	private StockWithNoPrice stock;
	private StockMove stockMove;

	SearchTextWatcher(StockWithNoPrice stock) {
		this.stock = stock;
	}

	SearchTextWatcher(StockMove stockMove) {
		this.stockMove = stockMove;
	}

	public void afterTextChanged(Editable s) {
		if (stock != null)
			stock.loadList(s.toString().trim(), stock.warehouseId);
		else
			stockMove.loadDocuments(s.toString().trim(), "100013", "100014", 1);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
