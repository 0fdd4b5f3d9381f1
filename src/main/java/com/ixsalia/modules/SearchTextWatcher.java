package com.ixsalia.modules;

import android.text.Editable;
import android.text.TextWatcher;

/** The search box of a product selection: the products listed follow the typed text. */
class SearchTextWatcher implements TextWatcher {
	final StockMultiselectionActivity activity;

	SearchTextWatcher(StockMultiselectionActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		activity.searchKeyword = s.toString().trim();
		activity.searchGoods(activity.searchKeyword);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
