package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lists the held orders whose number or product names contain the typed text.
 */
class HoldingOrderSearchWatcher implements TextWatcher {
	final HoldingOrdersDialog holdingOrdersDialog;

	HoldingOrderSearchWatcher(HoldingOrdersDialog holdingOrdersDialog) {
		this.holdingOrdersDialog = holdingOrdersDialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		holdingOrdersDialog.loadOrders(s.toString().trim());
	}
}
