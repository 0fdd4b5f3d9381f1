package com.ixsalia.taste;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the taste list with the typed name as the search text.
 */
class TasteListSearchWatcher implements TextWatcher {
	final TasteList activity;

	TasteListSearchWatcher(TasteList activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.searchText = s.toString().trim();
		activity.loadList(activity.searchText);
	}
}
