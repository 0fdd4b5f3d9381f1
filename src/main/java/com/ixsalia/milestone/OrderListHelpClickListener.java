/*
 * Opens the order query screen from the order list and logs an analytics event for the click.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class OrderListHelpClickListener implements View.OnClickListener{
	final orderList activity;
	
	OrderListHelpClickListener (orderList activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_transaction_click_filter");
		Intent orderoperation = new Intent();
		orderoperation.setClass(activity, orderQuery.class);
		// Started for a result with request code 0, so the outcome of the query screen comes back
		// to orderList.
		activity.startActivityForResult(orderoperation, 0);
	}

}
