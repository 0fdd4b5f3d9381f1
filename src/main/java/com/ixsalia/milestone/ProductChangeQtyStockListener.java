package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ProductChangeQtyStockListener implements View.OnClickListener{
	final productChangeQty a;

	ProductChangeQtyStockListener(productChangeQty a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		 Intent stock = new Intent();
	     stock.setClass(a, com.ixsalia.stock.StockList.class);
	        
	     SharedPreferences settings = a.getSharedPreferences("settings", a.MODE_PRIVATE);
	     SharedPreferences.Editor editprefs = settings.edit();
	     // The product id goes through shared settings and is committed synchronously, so it is
	     // stored before the stock list opens.
	     editprefs.putLong("nProductID", productChangeQty.productId);
	     editprefs.commit();
	        
	     a.startActivity(stock);
	}

}
