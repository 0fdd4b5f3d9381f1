package com.ixsalia.sales;

import android.view.View;

import com.d.background.ActivityTracker;

class SalesChangeReturnClickListener implements View.OnClickListener {
	final SalesChange activity;

	SalesChangeReturnClickListener(SalesChange activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_sales_change_return");
		// From the item view, return goes back to display mode. The screen finishes only when the
		// header is visible.
		if (activity.itemLayout.isShown()) {
			activity.showDisplayMode();
		} else {
			if (activity.headerLayout.isShown()) {
				activity.finish();
			}
		}

	}
}
