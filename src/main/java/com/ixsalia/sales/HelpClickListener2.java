/*
 * Logs the update click on the change screen, then saves the order and closes the screen. Saving
 * comes first, since finish ends the activity.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class HelpClickListener2 implements View.OnClickListener {
	final Sales_change salesChange;

	HelpClickListener2(Sales_change salesChange) {
		this.salesChange = salesChange;
	}

	public void onClick(View v) {
		ActivityTracker.onEvent(this.salesChange, "ixsalia_android_sales_change_update");

		this.salesChange.saveOrder();
		this.salesChange.finish();
	}
}
