/*
 * Back button on the table list: it records an analytics event and finishes the list screen.
 */
package com.ixsalia.table;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ListReturnClick implements View.OnClickListener{
	final TableList owner;
	ListReturnClick(TableList owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

			ActivityTracker.trackEvent(owner,"ixsalia_android_product_type_list_click_return");
			owner.finish();
		
		
	}

}
