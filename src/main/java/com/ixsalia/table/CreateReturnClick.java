/*
 * Handles the back button on the table create screen: it logs an analytics event, then closes the
 * screen with finish.
 */
package com.ixsalia.table;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class CreateReturnClick implements View.OnClickListener{
	final TableCreate owner;
	CreateReturnClick(TableCreate owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(owner,"ixsalia_android_product_type_create_click_return");
		owner.finish();
	}

}
