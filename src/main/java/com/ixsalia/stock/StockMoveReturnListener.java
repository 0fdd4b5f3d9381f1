/*
 * Logs the return click and finishes the stock move list, handing back to the previous screen.
 */
package com.ixsalia.stock;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class StockMoveReturnListener implements View.OnClickListener {
	final StockMove activity;

	StockMoveReturnListener(StockMove activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(this.activity, "ixsalia_android_stock_move_list_return");
		
		activity.finish();
	}	
}
