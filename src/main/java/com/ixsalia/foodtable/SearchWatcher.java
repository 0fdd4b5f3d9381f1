package com.ixsalia.foodtable;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the table list with the tables whose number matches the typed text.
 */
class SearchWatcher implements TextWatcher {
	final FoodTableList activity;

	SearchWatcher(FoodTableList activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.loadList(s.toString().trim());
	}
}
