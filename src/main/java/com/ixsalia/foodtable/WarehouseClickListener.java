/*
 * Opens the Warehouse picker with request code 0, the code that FoodTableCreate.onActivityResult
 * checks before reading the chosen warehouse from SettingsStore.
 */
package com.ixsalia.foodtable;

import android.content.Intent;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

class WarehouseClickListener implements View.OnClickListener{
	final FoodTableCreate activity;
	
	WarehouseClickListener(FoodTableCreate activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, Warehouse.class);
		activity.startActivityForResult(intent, 0);
	}
}
