/*
 * Handles the warehouse button on the new-order screen. While temporary items exist it only shows
 * a warning toast, so the warehouse cannot be changed under them. Otherwise it opens the warehouse
 * list for a result with request code 2.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.warehouse.Warehouse;

class PurchasesNewWarehouseListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewWarehouseListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.hasTempItems()) {
		  Toast.makeText(
	    		owner.getApplicationContext(),
	    		owner.getString(R.string.initialWarehouseStockMsg),
	    		5000).show();
		} else {
		  Intent it;
		  it = new Intent();
		  it.setClass(owner, Warehouse.class);
		  owner.startActivityForResult(it, 2);
		}
	}
}
