/*
 * Logs a return-click event with ActivityTracker and closes the edit screen without saving the
 * form.
 */
package com.ixsalia.foodtable;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class UpdateBackClickListener implements View.OnClickListener{
	final FoodTableUpdate activity;

	UpdateBackClickListener(FoodTableUpdate activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.onEvent(activity, "ixsalia_android_product_unit_create_click_return");
		activity.finish();
	}
}
