/*
 * Logs the click and closes the stock move form; the form's fields are neither checked nor saved
 * here.
 */
package com.ixsalia.stock;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class StockMoveDetailsReturnListener implements View.OnClickListener {
	final StockMove_details activity;

	StockMoveDetailsReturnListener(StockMove_details activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(this.activity, "ixsalia_android_stock_move_click_return");
		
		activity.finish();
	}
}
