/*
 * Opens ProductCreate from the stock screen with _id 0 and the screen's current warehouseId as
 * extras; it uses startActivity, so nothing comes back to this screen.
 */
package com.ixsalia.stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.product.ProductCreate;

/**
 * 新建商品
 * 
 */
 class StockCreateProductListener implements View.OnClickListener {
    final Stock stock;
    StockCreateProductListener(Stock _s) {
	stock = _s;
    }
    public void onClick(View v) {
	ActivityTracker.trackEvent(stock,"ixsalia_android_stock_click_product_create");
	SharedPreferences settings_SalesTab = stock.getSharedPreferences("settings", Context.MODE_PRIVATE);
	Intent productCreateIntent = new Intent();
	productCreateIntent.setClass(stock, ProductCreate.class);
	Bundle createDateBundle2 = new Bundle();
	// _id 0 is passed in place of an existing product id.
	createDateBundle2.putLong("_id", 0);
	// warehouseId is read at click time, so the warehouse selected at that moment is the one sent
	// as nWarehouseID.
	createDateBundle2.putLong("nWarehouseID", stock.warehouseId);
	productCreateIntent.putExtras(createDateBundle2);			
	stock.startActivity(productCreateIntent);
    }
}
