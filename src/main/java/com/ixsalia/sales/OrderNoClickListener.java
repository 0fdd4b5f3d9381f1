/*
 * Opens the order number input screen, passing the business type and the current number. It first
 * shows a toast when an order with that number is already stored. The warning does not block the
 * new screen, and request code 4 identifies its result.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.setting.OrderNoInput;

class OrderNoClickListener implements View.OnClickListener {
	final Sales_new salesCreate;

	OrderNoClickListener(Sales_new salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void onClick(View v) {
		ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_order_no");
		SalesOrderSaver orderSaver = new SalesOrderSaver(this.salesCreate);
		if (orderSaver.hasOrder(this.salesCreate.orderNo)) {
			Toast.makeText(this.salesCreate.getApplicationContext(),
					this.salesCreate.getString(R.string.sales_new_orderExisting), 1000).show();
		}
		// Closed on both outcomes, before the new screen starts.
		orderSaver.close();

		Intent intent = new Intent();
		intent.setClass(this.salesCreate, OrderNoInput.class);
		Bundle bundle = new Bundle();
		bundle.putString("BusinessType", this.salesCreate.businessType);
		bundle.putString("sOrderNo", this.salesCreate.orderNo);
		intent.putExtras(bundle);
		this.salesCreate.startActivityForResult(intent, 4);
	}
}
