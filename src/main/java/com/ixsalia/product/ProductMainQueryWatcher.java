package com.ixsalia.product;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear control only while the search box holds text.
 */
class ProductMainQueryWatcher implements TextWatcher {
	final ProductMain productMain;
	final View clearView;

	ProductMainQueryWatcher(ProductMain productMain, View clearView) {
		this.productMain = productMain;
		this.clearView = clearView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
