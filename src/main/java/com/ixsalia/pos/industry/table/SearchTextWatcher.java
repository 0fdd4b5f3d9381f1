package com.ixsalia.pos.industry.table;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Starts the keypad afresh when the barcode field is emptied, so the next key press begins a new value.
 */
class SearchTextWatcher implements TextWatcher {
	final FastFoodMainFrament fragment;

	SearchTextWatcher(FastFoodMainFrament fragment) {
		this.fragment = fragment;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (s.length() == 0 && fragment.numberPadListener != null) {
			fragment.numberPadListener.reset();
		}
	}
}
