package com.ixsalia.sales;

import android.text.Editable;
import android.text.TextWatcher;

/** A product name typed on the quick order screen takes that product's id and purchase price when it exists. */
class ProductNameWatcher implements TextWatcher {
	final Sales_new_quick_input activity;

	ProductNameWatcher(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		if (activity.productAutoComplete.isPerformingCompletion() || s.toString().trim().equals(""))
			return;
		activity.loadPurchasePrice(s.toString().trim());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
