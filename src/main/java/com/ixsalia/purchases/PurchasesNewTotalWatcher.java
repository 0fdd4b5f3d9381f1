/*
 * Works out the unit price from the amount on the new-order screen. As the watched text changes,
 * it divides the amount by the quantity and writes the price with two decimals.
 */
package com.ixsalia.purchases;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.TextUtil;

import java.text.DecimalFormat;

class PurchasesNewTotalWatcher implements TextWatcher {
	final Purchases_new owner;

	PurchasesNewTotalWatcher(Purchases_new owner) {
		this.owner = owner;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String qtyStr = owner.qtyInput.getText().toString().trim();
		String netPriceStr = owner.netPriceInput.getText().toString()
				.trim();
		String amountStr = owner.amountInput.getText()
				.toString().trim();
		double netPrice;
		double qty;
		double amount;

		// With no quantity, or a quantity of zero, focus moves to the quantity field instead, so
		// the division is never done by zero.
		if (qtyStr == "" || qtyStr.equals(null)
				|| qtyStr.length() == 0
				|| TextUtil.parseDouble(qtyStr) == 0) {
			owner.qtyInput.requestFocus();
		} else {
			// A blank amount or a lone point leaves the price unchanged.
			boolean amountStrEmpty = amountStr.length() == 0
					|| amountStr == "" || amountStr.equals(null)
					|| amountStr.equals(".");

			if (amountStrEmpty) {
			} else {
				// The price watcher is detached while the price is written, so the new price does
				// not recompute the amount and come back here.
				owner.netPriceInput
						.removeTextChangedListener(owner.netPriceWatcher);
				qty = Double.parseDouble(qtyStr);
				amount = Double.parseDouble(amountStr);
				// Example: amount 10 and quantity 4 give "2.50"; amount 10 and quantity 3 give
				// "3.33".
				netPrice = amount / qty;
				DecimalFormat df = new DecimalFormat("0.00");
				owner.netPriceInput.setText(df.format(netPrice));
				owner.netPriceInput
						.addTextChangedListener(owner.netPriceWatcher);
			}
		} 
	}
}
