/*
 * Opens the warehouse picker for the change-quantity screen. It first stores "1" under
 * "sProductChangeType" in the shared "settings" preferences, where the change-price screen stores
 * "2".
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ProductChangeQtyWarehouseListener implements View.OnClickListener{
	final productChangeQty activity;

	ProductChangeQtyWarehouseListener(productChangeQty activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent warehouse = new Intent();
        warehouse.setClass(activity, com.ixsalia.warehouse.Warehouse.class);
        
        SharedPreferences settings = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
        SharedPreferences.Editor editprefs = settings.edit();
        editprefs.putString("sProductChangeType", "1");
        editprefs.commit();
        
        // Started for a result with request code 0, so the picker can report back to this screen.
        activity.startActivityForResult(warehouse, 0);
	}

}
