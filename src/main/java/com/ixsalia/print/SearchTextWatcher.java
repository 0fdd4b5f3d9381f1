package com.ixsalia.print;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again on every change of the keypad digits.
 */
class SearchTextWatcher implements TextWatcher {
	final TestActivity activity;

	SearchTextWatcher(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.search(s.toString());
	}
}
