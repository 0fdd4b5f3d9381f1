package com.ixsalia.product;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The hidden stock price follows the buy price.
 */
class BuyPriceWatcher implements TextWatcher {
	final ProductCreate productCreate;

	BuyPriceWatcher(ProductCreate productCreate) {
		this.productCreate = productCreate;
	}

	@Override
	public void afterTextChanged(Editable s) {
		productCreate.stockPriceEdit.setText(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
