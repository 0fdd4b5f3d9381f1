/*
 * Saves one stock move after validateInput passes, filling product name, unit and price from the
 * local database before the insert. On success it shows a message and clears the form through
 * resetForm; on failure it only shows a message, so the user can retry.
 */
package com.ixsalia.stock;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

class StockMoveSaveListener implements View.OnClickListener {
	final StockMove_details activity;

	StockMoveSaveListener(StockMove_details activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(this.activity, "ixsalia_android_stock_move_click_save");
		
		activity.valid = activity.validateInput();
		// validateInput shows its own messages and parses quantity into the activity, which the
		// total below relies on.
		if(activity.valid){
			LocalDatabase dbSave = new LocalDatabase(activity);
			Cursor cProduct = dbSave.getProduct(String.valueOf(activity.productId));
			if(cProduct.moveToFirst()){
				activity.productName = cProduct.getString(cProduct.getColumnIndex("sProductName"));
    			activity.productUnit = cProduct.getLong(cProduct.getColumnIndex("nProductUnit"));
			}
			cProduct.close();
    			
			{
				Cursor cPrice = dbSave.getStock(activity.productId, activity.sourceWarehouseId);
				// Without a stock row for this product in the source warehouse, price and total
				// keep their earlier values, 0 before the first save; otherwise a price of 2.5 and
				// quantity 4 give a total of 10.0.
				if(cPrice.moveToFirst()){
					activity.productPrice = cPrice.getDouble(cPrice.getColumnIndex("fStockPrice"));
					activity.totalAmount = activity.productPrice * activity.quantity;
				}
				cPrice.close();
			}
			
			activity.moveOutType = 100013;
			activity.moveInType = 100014;
			activity.memo = activity.memoEdit.getText().toString().trim();
			
			activity.moveSuccess = dbSave.saveStockMove(Long.parseLong(activity.shopId), activity.moveOutType, activity.moveInType, 
					activity.productId, activity.productName, activity.quantity, activity.productUnit, activity.productPrice, activity.totalAmount, 
					activity.extraAmount, activity.batchId, Long.parseLong(activity.userId), activity.extraId, activity.extraNoteA, activity.extraNoteB , activity.sourceWarehouseId, 
					activity.targetWarehouseId, activity.orderTime, activity.memo);
			if(activity.moveSuccess){
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.smd_moveSuccessMsg), 1000).show();
				activity.resetForm();
			}else{
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.smd_movefailedMsg), 1000).show();
			}
		}		
	}
}
