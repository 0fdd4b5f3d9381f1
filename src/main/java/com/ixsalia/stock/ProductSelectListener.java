/*
 * Checks the warehouse choices on the stock move form, then saves them with the memo to
 * SettingsStore and opens the product selection screen.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.modules.stockmove.StockMoveProductSelection;
import com.ixsalia.util.SettingsStore;

class ProductSelectListener implements View.OnClickListener {
	final StockMove_details activity;

	ProductSelectListener(StockMove_details activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(this.activity, "ixsalia_android_stock_move_click_product");
		
		// The checks run in order and stop at the first failure, so only one message shows; a
		// source of 0 is reported even when the target is also 0, and source 5 with target 5 fails
		// only the last check.
		if(activity.sourceWarehouseId <= 0){
        	Toast.makeText(activity,"必须填当前仓库",Toast.LENGTH_SHORT).show();
		}else if(activity.targetWarehouseId <= 0){
			Toast.makeText(activity,"",Toast.LENGTH_SHORT).show();
		}else if(activity.targetWarehouseId == activity.sourceWarehouseId){
			Toast.makeText(activity,"当前仓库和目标仓库不能一样",Toast.LENGTH_SHORT).show();
		}else{
			
			activity.memo = activity.memoEdit.getText().toString().trim();
			SettingsStore sti = new SettingsStore(activity);
			sti.setSourceWarehouseId(activity.sourceWarehouseId);
			sti.setTargetWarehouseId(activity.targetWarehouseId);
			sti.setStockMoveMemo(activity.memo);
			sti.close();
			
			Intent intent = new Intent();
			intent.setClass(activity, StockMoveProductSelection.class);
			activity.startActivity(intent);
			
		}
	}
}
