/*
 * Opens the stock list from the quantity-change screen, first committing the product id to the
 * "settings" preferences under nProductID.
 */
package com.ixsalia.stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 查看列表
 * 
 */
 class StockChangeQtyListListener implements View.OnClickListener {
    final StockChangeQty stockChangeQty;
    StockChangeQtyListListener(StockChangeQty _s) {
	stockChangeQty = _s;
    }

    public void onClick(View v) {
	Intent productListIntent = new Intent();
	productListIntent.setClass(stockChangeQty,StockList.class);
	SharedPreferences sharedPreferences = stockChangeQty.getSharedPreferences("settings", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor1 = sharedPreferences.edit();
	// The id is read from a static field of StockChangeQty, not from this instance; commit writes
	// it before StockList starts.
	editor1.putLong("nProductID", StockChangeQty.productID);
	editor1.commit();
	stockChangeQty.startActivity(productListIntent);
    }
}
