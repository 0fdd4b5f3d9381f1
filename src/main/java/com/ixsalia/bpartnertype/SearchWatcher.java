package com.ixsalia.bpartnertype;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the list with the search box's full text after every change. The other two callbacks do
 * nothing.
 */
class SearchWatcher implements TextWatcher {
	final BPartnerTypeList activity;

	SearchWatcher(BPartnerTypeList activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable search) {
		// Each edit runs a new query: typing "ab" calls loadList("a") and then loadList("ab").
		activity.loadList(search.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
