/*
 * Back handler for Sales_change: while the item layout is showing, it returns to edit mode instead
 * of leaving. It finishes the screen only when the header layout is showing.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class SalesChangeReturnClickListener implements View.OnClickListener {
	final Sales_change activity;

	SalesChangeReturnClickListener(Sales_change activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_sales_change_return");
		if (activity.itemLayout.isShown()) {
			activity.showEditMode();
		} else {
			if (activity.headerLayout.isShown()) {
				activity.finish();
			}
		}

	}
}
