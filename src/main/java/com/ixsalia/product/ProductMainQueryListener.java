package com.ixsalia.product;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the product list with every change of the search text.
 */
class ProductMainQueryListener implements TextWatcher {
	final ProductMain productMain;

	ProductMainQueryListener(ProductMain productMain) {
		this.productMain = productMain;
	}

	@Override
	public void afterTextChanged(Editable s) {
		productMain.productAdapter.refreshProducts();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
