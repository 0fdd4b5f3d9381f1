/*
 * Records a return-click event with ActivityTracker, then closes the table list screen.
 */
package com.ixsalia.foodtable;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ListBackClickListener implements View.OnClickListener {
	final FoodTableList activity;

	ListBackClickListener(FoodTableList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.onEvent(activity,"ixsalia_android_product_unit_list_click_return");
		activity.finish();
	}
}
