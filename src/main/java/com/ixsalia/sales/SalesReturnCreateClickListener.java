/*
 * Click handler that reports the click under the quick sales return event name and then starts
 * Sales_new with no extras.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class SalesReturnCreateClickListener implements View.OnClickListener {
	final Sales activity;

	SalesReturnCreateClickListener(Sales activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_return");
		Intent mIntent = new Intent();
		// Opens Sales_new and leaves this screen open beneath it.
		mIntent.setClass(activity,Sales_new.class);
		activity.startActivity(mIntent);

	}
}
