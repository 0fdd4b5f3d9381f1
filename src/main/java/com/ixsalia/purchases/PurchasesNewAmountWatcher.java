/*
 * Recomputes the amount as price times quantity on each change to the watched field, and writes it
 * with two decimals.
 */
package com.ixsalia.purchases;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

class PurchasesNewAmountWatcher implements TextWatcher {
	final Purchases_new owner;

	PurchasesNewAmountWatcher(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String qtyStr = owner.qtyInput.getText().toString().trim();
		String netPriceStr = owner.netPriceInput.getText().toString().trim();

		// Nothing is computed until both inputs hold something; a quantity that is only a sign
		// counts as empty.
		if (netPriceStr.equals("")) {
			return;
		}

		boolean qtyEmpty = qtyStr.equals("") || qtyStr.equals("+")
				|| qtyStr.equals("-");
		if (qtyEmpty)
			return;

		double netPrice;
		double qty;
		// Other text that cannot be parsed, such as "1.2.3", is ignored and leaves the amount as
		// it was.
		try {
			netPrice = Double.parseDouble(netPriceStr);
			qty = Double.parseDouble(qtyStr);
		} catch (NumberFormatException e) {
			return;
		}

		// The amount watcher is detached while the amount is written, so this write does not set
		// off its own recalculation.
		owner.amountInput
				.removeTextChangedListener(owner.amountWatcher);
		double amount = netPrice * qty;
		// Example: price 2.5 and quantity 3 give 7.5, shown as "7.50".
		DecimalFormat df = new DecimalFormat("0.00");
		owner.amountInput.setText(df.format(amount));
		owner.amountInput.addTextChangedListener(owner.amountWatcher);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
