package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ProductChangePriceStockListener implements View.OnClickListener{
	final productChangePrice a;

	ProductChangePriceStockListener(productChangePrice a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		Intent stock = new Intent();
        stock.setClass(a, com.ixsalia.stock.StockList.class);
        
        SharedPreferences settings = a.getSharedPreferences("settings", a.MODE_PRIVATE);
        SharedPreferences.Editor editprefs = settings.edit();
        // The product id is passed through shared settings, not the intent; commit stores it
        // before the stock list opens.
        editprefs.putLong("nProductID", productChangePrice.productId);
        editprefs.commit();
        
        a.startActivity(stock);
	}

}
