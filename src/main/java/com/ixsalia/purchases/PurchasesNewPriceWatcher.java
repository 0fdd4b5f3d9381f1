/*
 * Reacts to price edits on the new-order screen. It puts a zero before a leading decimal point,
 * recomputes the amount as quantity times price when both are usable, and writes it with two
 * decimals.
 */
package com.ixsalia.purchases;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.TextUtil;

import java.text.DecimalFormat;

class PurchasesNewPriceWatcher implements TextWatcher {
	final Purchases_new owner;

	PurchasesNewPriceWatcher(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String qtyStr = owner.qtyInput.getText().toString().trim();
		String netPriceStr = owner.netPriceInput.getText().toString().trim();
		double netPrice;
		double qty = 0;
		
		
		// a leading decimal point gets a zero in front
		if (netPriceStr.indexOf(".") == 0
				|| netPriceStr.indexOf("+.") == 0
				|| netPriceStr.indexOf("-.") == 0) {
			
			// For example, ".5" becomes "0.5" and "-.5" becomes "-0.5". The setText call runs this
			// watcher again, and that run no longer sees a leading point.
			netPriceStr = netPriceStr.replace(".", "0.");							
			owner.netPriceInput.setText(netPriceStr);
		}
		
		// A lone point or sign counts as no price, so the parse below is not reached with it.
		boolean netPriceEmpty = netPriceStr.length() == 0 || netPriceStr.equals("") || netPriceStr.equals(null) || netPriceStr.equals(".")
				|| netPriceStr.equals("-") || netPriceStr.equals("+");
		// An empty or zero quantity also skips the update and leaves the amount as it is.
		if (qtyStr == "" || qtyStr.equals(null)
				|| qtyStr.length() == 0
				|| TextUtil.parseDouble(qtyStr) == 0 || netPriceEmpty) {
		} else {
			// The amount watcher is detached during the write, so it does not derive a new price
			// back from this amount.
			owner.amountInput
					.removeTextChangedListener(owner.amountWatcher);
			netPrice = Double.parseDouble(netPriceStr);
			qty = Double.parseDouble(qtyStr);
			// Example: quantity 4 and price 0.5 give "2.00".
			double amount = qty * netPrice;
			DecimalFormat df = new DecimalFormat("0.00");
			owner.amountInput.setText(df.format(amount));
			owner.amountInput.addTextChangedListener(owner.amountWatcher);
		}

		if (!netPriceEmpty) {
			owner.productIdText.getText().toString();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
