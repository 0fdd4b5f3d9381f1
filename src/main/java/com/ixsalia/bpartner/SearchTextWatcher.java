package com.ixsalia.bpartner;

import android.text.Editable;
import android.text.TextWatcher;

/** The search box of the partner list: the customers or suppliers shown follow the typed text. */
class SearchTextWatcher implements TextWatcher {
	final BusinessPartner partner;

	SearchTextWatcher(BusinessPartner partner) {
		this.partner = partner;
	}

	public void afterTextChanged(Editable s) {
		partner.search(s.toString().trim(), partner.searchMode);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
