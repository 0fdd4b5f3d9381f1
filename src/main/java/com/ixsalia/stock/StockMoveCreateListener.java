/*
 * Logs the create click, opens an empty stock move form and finishes this list, so going back from
 * the form does not land on this list instance.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class StockMoveCreateListener implements View.OnClickListener {
	final StockMove activity;

	StockMoveCreateListener(StockMove activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(this.activity, "ixsalia_android_stock_move_list_create");
		
		Intent i = new Intent();
        i.setClass(activity, StockMove_details.class);
        activity.startActivity(i);
        activity.finish();
	}
}
