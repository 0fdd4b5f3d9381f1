/*
 * Logs the date click and asks the screen to show its managed dialog with id 1, which the activity
 * creates on request.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class DateClickListener implements View.OnClickListener {
	final Sales_new salesCreate;

	DateClickListener(Sales_new salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void onClick(View v) {
		ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_date");
		this.salesCreate.showDialog(1);
	}
}
