/*
 * Opens the warehouse picker for the stock list with request code 2.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

class WarehouseSelectListener implements View.OnClickListener {
	final StockListWithNoPrice activity;

	WarehouseSelectListener(StockListWithNoPrice activity) {
		this.activity	= activity;
	}

	@Override
	public void onClick(View view) {
		Intent Warehouse = new Intent();
		// Warehouse.class still names the picker type: a class literal can only refer to a type,
		// never to the local variable of the same name.
		Warehouse.setClass(activity, Warehouse.class);
		activity.startActivityForResult(Warehouse, 2);
	}
}
