/*
 * After each edit of the quantity field on the shared Sales_new screen, logs an analytics event
 * and recomputes the amount field from quantity and net price. It follows PriceWatcher's steps
 * except for the business-type price check.
 */
package com.ixsalia.sales;

import android.text.Editable;
import android.text.TextWatcher;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.util.ActivityRouter;

class QtyWatcher implements TextWatcher {
	final Sales_new salesCreate;

	QtyWatcher(Sales_new salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void afterTextChanged(Editable s) {
		ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_input_qty");

		String qty = this.salesCreate.qtyValue.getText().toString().trim();
		String price = this.salesCreate.netPriceValue.getText().toString().trim();
		String productId = this.salesCreate.productIdValue.getText().toString();

		double amount = 0.0D;
		SalesOrderSaver orderSaver = new SalesOrderSaver(this.salesCreate);
		// If either field is empty, the amount keeps its previous text instead of being cleared.
		if ((orderSaver.isNotEmpty(qty)) && (orderSaver.isNotEmpty(price))) {

			amount = orderSaver.multiplyNumericStrings(qty, price);
			// The amount watcher is detached during setText so writing the amount does not rewrite
			// the net price.
			this.salesCreate.amountValue.removeTextChangedListener(this.salesCreate.amountWatcher);
			this.salesCreate.amountValue.setText(ActivityRouter.formatTwoDecimals(amount));
			this.salesCreate.amountValue.addTextChangedListener(this.salesCreate.amountWatcher);
		}
		orderSaver.close();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
