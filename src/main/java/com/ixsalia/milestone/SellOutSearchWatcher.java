package com.ixsalia.milestone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the open list (products or transactions) with the typed keyword.
 */
class SellOutSearchWatcher implements TextWatcher {
	final sellOut activity;

	SellOutSearchWatcher(sellOut activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		if (activity.orderMode == sellOut.transactionListTab)
			activity.loadTransactionList(keyword, activity.startTime, activity.endTime);
		else
			activity.loadInventory(keyword);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
