package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class DateClickListener implements View.OnClickListener {
	final SalesCreate salesCreate;

	DateClickListener(SalesCreate salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void onClick(View v) {
		ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_date");
		this.salesCreate.showDialog(1);
	}
}
