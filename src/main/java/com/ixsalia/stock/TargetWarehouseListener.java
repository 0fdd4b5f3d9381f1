/*
 * Logs the click and opens the warehouse picker with request code 2, which
 * StockMove_details.onActivityResult handles by reading the chosen id from SettingsStore into
 * targetWarehouseId.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.warehouse.Warehouse;

class TargetWarehouseListener implements View.OnClickListener {
	final StockMove_details activity;

	TargetWarehouseListener(StockMove_details activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(this.activity, "ixsalia_android_stock_move_click_target_warehouse");
		
		Intent i = new Intent();
        i.setClass(activity, Warehouse.class);
        activity.startActivityForResult(i, 2);
	}
}
