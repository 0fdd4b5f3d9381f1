/*
 * Opens the warehouse picker for the change-price screen, after storing "2" under
 * "sProductChangeType" in the shared "settings" preferences. ProductChangeQtyWarehouseListener
 * stores "1" there instead, so the value tells the two callers apart.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ProductChangePriceWarehouseListener implements View.OnClickListener{
	final productChangePrice activity;

	ProductChangePriceWarehouseListener(productChangePrice activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent warehouse = new Intent();
        warehouse.setClass(activity, com.ixsalia.warehouse.Warehouse.class);
        
        SharedPreferences settings = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
        SharedPreferences.Editor editprefs = settings.edit();
        editprefs.putString("sProductChangeType", "2");
        editprefs.commit();
        
        // Started for a result with request code 0, so the picker can report back to this screen.
        activity.startActivityForResult(warehouse, 0);
	}

}
