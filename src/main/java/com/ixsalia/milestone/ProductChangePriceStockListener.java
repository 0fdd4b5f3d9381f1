/*
 * Opens the stock list for the product shown on the change-price screen. The product id goes
 * through the shared "settings" preferences under "nProductID", not as an intent extra.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ProductChangePriceStockListener implements View.OnClickListener{
	final productChangePrice activity;

	ProductChangePriceStockListener(productChangePrice activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent stock = new Intent();
        stock.setClass(activity, com.ixsalia.stock.StockList.class);
        
        SharedPreferences settings = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
        SharedPreferences.Editor editprefs = settings.edit();
        editprefs.putLong("nProductID", productChangePrice.productId);
        // commit writes synchronously, so the id is stored before the stock list starts.
        editprefs.commit();
        
        activity.startActivity(stock);
	}

}
