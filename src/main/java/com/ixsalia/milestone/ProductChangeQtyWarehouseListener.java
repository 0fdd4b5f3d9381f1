package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ProductChangeQtyWarehouseListener implements View.OnClickListener{
	final productChangeQty a;

	ProductChangeQtyWarehouseListener(productChangeQty a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		Intent warehouse = new Intent();
        warehouse.setClass(a, com.ixsalia.warehouse.Warehouse.class);
        
        SharedPreferences settings = a.getSharedPreferences("settings", a.MODE_PRIVATE);
        SharedPreferences.Editor editprefs = settings.edit();
        // Type "1" marks the warehouse pick as coming from the quantity screen; the price screen
        // writes "2". commit stores it before the warehouse screen opens.
        editprefs.putString("sProductChangeType", "1");
        editprefs.commit();
        
        a.startActivityForResult(warehouse, 0);
	}

}
