/*
 * Click handler that reports the click and starts Warehouse for a result. The activity's
 * onActivityResult receives it under request code 2.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.warehouse.Warehouse;

class WarehouseClickListener3 implements View.OnClickListener {
	final Sales_new_quick_input activity;

	WarehouseClickListener3(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_warehouse");
		Intent i = new Intent();
		i.setClass(activity,  Warehouse.class);
		activity.startActivityForResult(i, 2);

	}
}
