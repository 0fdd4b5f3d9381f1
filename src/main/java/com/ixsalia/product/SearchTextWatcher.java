package com.ixsalia.product;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the product list after every change to the search text.
 */
class SearchTextWatcher implements TextWatcher {
	final MemberSetting memberSetting;

	SearchTextWatcher(MemberSetting memberSetting) {
		this.memberSetting = memberSetting;
	}

	@Override
	public void afterTextChanged(Editable s) {
		memberSetting.loadProducts(s.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
