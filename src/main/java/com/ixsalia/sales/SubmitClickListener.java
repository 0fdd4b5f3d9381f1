/*
 * Click handler for saving a quick input order. It reports a save event chosen by the static
 * windowId. It then submits the order and refreshes the title bar buttons only when addLine
 * returns true.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class SubmitClickListener implements View.OnClickListener {
	final Sales_new_quick_input activity;

	SubmitClickListener(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// windowId "1239" reports the sales event and "1240" reports the purchase event; any other
		// id reports nothing.
		if (Sales_new_quick_input.windowId.equals("1239")){
			ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_save");
		}
		if (Sales_new_quick_input.windowId.equals("1240")){
			ActivityTracker.trackEvent(activity,"ixsalia_android_quick_purchase_click_save");
		}
		if (activity.addLine()) {
			activity.submitOrder();
			activity.bindTitleBarButtons();
		}
	}
}
