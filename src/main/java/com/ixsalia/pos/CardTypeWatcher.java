package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The serial number row is shown for a magnetic card (read by the card reader) and hidden for an
 * IC card, whose serial is cleared.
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
		owner.cardSerialRow.setVisibility(magnetic ? View.VISIBLE : View.GONE);
		if (!magnetic)
			owner.cardSerialView.setText("");
	}
}
