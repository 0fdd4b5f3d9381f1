package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The serial number row (read by the card reader) is shown for an IC card, which must have one, and
 * hidden for a magnetic card, whose serial is cleared.
 */
class CardTypeWatcher implements TextWatcher {
	final MemberAddDialog owner;

	CardTypeWatcher(MemberAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean magnetic = owner.cardTypes[1].equals(s.toString());
		owner.cardSerialRow.setVisibility(magnetic ? View.GONE : View.VISIBLE);
		if (magnetic)
			owner.cardSerialView.setText("");
	}
}
