package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ProductChangePriceWarehouseListener implements View.OnClickListener{
	final productChangePrice a;

	ProductChangePriceWarehouseListener(productChangePrice a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		Intent warehouse = new Intent();
        warehouse.setClass(a, com.ixsalia.warehouse.Warehouse.class);
        
        SharedPreferences settings = a.getSharedPreferences("settings", a.MODE_PRIVATE);
        SharedPreferences.Editor editprefs = settings.edit();
        // Type "2" marks the warehouse pick as coming from the price screen; the quantity screen
        // writes "1".
        editprefs.putString("sProductChangeType", "2");
        // commit writes synchronously, so the value is stored before the warehouse screen starts.
        editprefs.commit();
        
        a.startActivityForResult(warehouse, 0);
	}

}
