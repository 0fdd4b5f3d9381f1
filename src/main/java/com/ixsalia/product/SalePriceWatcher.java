package com.ixsalia.product;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The hidden member price follows the sale price.
 */
class SalePriceWatcher implements TextWatcher {
	final ProductCreate productCreate;

	SalePriceWatcher(ProductCreate productCreate) {
		this.productCreate = productCreate;
	}

	@Override
	public void afterTextChanged(Editable s) {
		productCreate.memberPriceEdit.setText(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
