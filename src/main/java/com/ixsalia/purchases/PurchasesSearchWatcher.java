package com.ixsalia.purchases;

import android.text.Editable;
import android.text.TextWatcher;

/** The search box of the purchase list: the orders follow the typed text. */
class PurchasesSearchWatcher implements TextWatcher {
	final Purchases purchases;

	PurchasesSearchWatcher(Purchases purchases) {
		this.purchases = purchases;
	}

	public void afterTextChanged(Editable s) {
		purchases.loadOrders(s.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
