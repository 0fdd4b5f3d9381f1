/*
 * Logs the click and opens the warehouse picker with request code 1, which
 * StockMove_details.onActivityResult handles by reading the chosen id from SettingsStore into
 * sourceWarehouseId.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.warehouse.Warehouse;

class SourceWarehouseListener implements View.OnClickListener {
	final StockMove_details activity;

	SourceWarehouseListener(StockMove_details activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(this.activity, "ixsalia_android_stock_move_click_src_warehouse");
		
		Intent i = new Intent();
        i.setClass(activity, Warehouse.class);
        activity.startActivityForResult(i, 1);
	}
}
