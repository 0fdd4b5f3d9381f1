/*
 * Opens the stock list for the product on the change-quantity screen. It passes
 * productChangeQty.productId through the "nProductID" key in the shared "settings" preferences.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ProductChangeQtyStockListener implements View.OnClickListener{
	final productChangeQty activity;

	ProductChangeQtyStockListener(productChangeQty activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		 Intent stock = new Intent();
	     stock.setClass(activity, com.ixsalia.stock.StockList.class);
	        
	     SharedPreferences settings = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
	     SharedPreferences.Editor editprefs = settings.edit();
	     editprefs.putLong("nProductID", productChangeQty.productId);
	     // commit stores the id synchronously, before startActivity runs.
	     editprefs.commit();
	        
	     activity.startActivity(stock);
	}

}
