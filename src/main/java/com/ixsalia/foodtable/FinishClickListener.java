/*
 * Closes the create screen when its title-bar back button is pressed, with no save or prompt.
 */
package com.ixsalia.foodtable;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final FoodTableCreate activity;
	
	FinishClickListener(FoodTableCreate activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
