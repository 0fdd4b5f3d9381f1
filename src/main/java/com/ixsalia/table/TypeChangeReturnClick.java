/*
 * Back button on the table type editing screen: it logs an analytics event, then finishes the
 * screen without saving anything.
 */
package com.ixsalia.table;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class TypeChangeReturnClick implements View.OnClickListener{
	final TableTypeChange owner;

	TypeChangeReturnClick(TableTypeChange owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		
		ActivityTracker.trackEvent(owner,"ixsalia_android_product_type_create_click_return");
		owner.finish();
	}

}
