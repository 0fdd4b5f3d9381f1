/*
 * Back button of the order list screen. It logs the return event and finishes orderList, going
 * back to the previous screen.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class OrderListBackClickListener implements View.OnClickListener {
	final orderList activity;
	OrderListBackClickListener(orderList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ActivityTracker.logEvent(activity, "ixsalia_android_transaction_click_return");
		activity.finish();
	}

}
