/*
 * Logs a date click on the stock-move form and shows its managed dialog with id 1.
 */
package com.ixsalia.stock;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class StockMoveDateClickListener implements View.OnClickListener {
	final StockMove_details moveDetails;
	StockMoveDateClickListener(StockMove_details _moveDetails) {
		moveDetails = _moveDetails;
	}
	public void onClick(View view) {
		ActivityTracker.trackEvent(moveDetails,"ixsalia_android_stock_move_click_date");
		moveDetails.showDialog(1);
	}
}
