/*
 * Opens the Warehouse picker for a result with request code 0, after committing sProductChangeType
 * "1" to the "settings" preferences.
 */
package com.ixsalia.stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

/**
 * 选择仓库
 * 
 */

 class StockChangeQtyWarehouseListener implements View.OnClickListener {
    final StockChangeQty stockChangeQty;
    StockChangeQtyWarehouseListener(StockChangeQty _s) {
	stockChangeQty = _s;
    }
    public void onClick(View v) {
	Intent productListIntent = new Intent();
	productListIntent.setClass(stockChangeQty,Warehouse.class);
	SharedPreferences sharedPreferences = stockChangeQty.getSharedPreferences("settings", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor1 = sharedPreferences.edit();
	//告诉Warehouse，此时的操作类型为1
	editor1.putString("sProductChangeType", "1");
	// commit is synchronous, so the type is stored before the picker starts.
	editor1.commit();
	// The picked warehouse comes back to the quantity-change screen's result handler with request
	// code 0.
	stockChangeQty.startActivityForResult(productListIntent, 0);
    }
}
