package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class HelpClickListener implements View.OnClickListener {
	final Sales_new salesCreate;

	HelpClickListener(Sales_new salesCreate) {
		this.salesCreate = salesCreate;
	}

	/**
	 * Each window id logs its own save event. An id not listed here logs nothing but still saves.
	 */
	public void onClick(View v) {
		/**
		 * 保存订单信息
		 */
		if (Sales_new.windowId.equals("1208"))
			ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_save");
		if (Sales_new.windowId.equals("1209"))
			ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_return_click_save");
		if (Sales_new.windowId.equals("1205"))
			ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_purchase_click_save");
		if (Sales_new.windowId.equals("1206"))
			ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_purchase_return_click_save");

		// The screen saves its lines, moves the stock, sends the order notice and opens the order list.
		this.salesCreate.saveOrder();
	}
}
