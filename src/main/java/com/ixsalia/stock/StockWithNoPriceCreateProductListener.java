/*
 * Opens ProductCreate from the no-price stock screen with _id 0 and the screen's warehouseId as
 * nWarehouseID extras. It uses startActivity, so nothing comes back to this screen.
 */
package com.ixsalia.stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.product.ProductCreate;

/**
 * 新建商品
 *
 */
class StockWithNoPriceCreateProductListener implements View.OnClickListener {
	final StockWithNoPrice stockWithNoPrice;
	StockWithNoPriceCreateProductListener(StockWithNoPrice _sp) {
		stockWithNoPrice = _sp;
	}
	public void onClick(View v) {
		ActivityTracker.trackEvent(stockWithNoPrice,"ixsalia_android_stock_click_product_create");
		SharedPreferences settings_SalesTab = stockWithNoPrice.getSharedPreferences("settings", Context.MODE_PRIVATE);
		String orderTypeString = settings_SalesTab.getString("order_type", stockWithNoPrice
				.getString(R.string.order_type_sell_out));
		Intent productCreateIntent = new Intent();
		productCreateIntent.setClass(stockWithNoPrice, ProductCreate.class);
		Bundle createDateBundle2 = new Bundle();
		createDateBundle2.putLong("_id", 0);
		// warehouseId is read at click time, so the warehouse selected at that moment is the one
		// sent.
		createDateBundle2.putLong("nWarehouseID", stockWithNoPrice.warehouseId);
		productCreateIntent.putExtras(createDateBundle2);			
		stockWithNoPrice.startActivity(productCreateIntent);
	}

}
