/*
 * Recomputes the order total whenever the discount text changes. The lines are summed, the
 * discount is read as a percentage through the order saver, and the result fills both the amount
 * and the received field.
 */
package com.ixsalia.sales;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.sales.order.SalesOrderSaver;

class DiscountWatcher implements TextWatcher {
	final Sales_new salesCreate;

	DiscountWatcher(Sales_new salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void afterTextChanged(Editable s) {

		String discount = this.salesCreate.discountValue.getText().toString().trim();
		// Blank or non-numeric input is treated as 100, so a total is still computed instead of
		// the parse failing.
		if (discount.equals("")) {
			discount = "100";
		}

		SalesOrderSaver orderSaver = new SalesOrderSaver(this.salesCreate);

		double amount = this.salesCreate.sumAmount(this.salesCreate.itemList);
		double percent;
		try {
			percent = Double.parseDouble(discount);
		} catch (NumberFormatException e) {
			percent = 100;
		}
		amount = orderSaver.percentOf(amount, percent);
		orderSaver.close();

		this.salesCreate.orderAmountTxw.setText(amount+"");
		this.salesCreate.orderReceivedEdt.setText(amount+"");
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
