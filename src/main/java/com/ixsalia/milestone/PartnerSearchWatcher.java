package com.ixsalia.milestone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the partner list of the open tab with the typed search text.
 */
class PartnerSearchWatcher implements TextWatcher {
	final BusinessPartner activity;

	PartnerSearchWatcher(BusinessPartner activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.loadPartners(s.toString().trim(), activity.searchType);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
