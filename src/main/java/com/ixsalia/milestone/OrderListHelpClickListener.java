package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * Opens the order query screen; request code 0 lets this order list receive the result.
 */
class OrderListHelpClickListener implements View.OnClickListener{
	final orderList o1;
	
	OrderListHelpClickListener (orderList o){
		o1=o;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(o1, "ixsalia_android_transaction_click_filter");
		Intent orderoperation = new Intent();
		orderoperation.setClass(o1, orderQuery.class);
		o1.startActivityForResult(orderoperation, 0);
	}

}
