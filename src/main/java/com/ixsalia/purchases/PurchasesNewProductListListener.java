/*
 * Handles the product button on the new-order screen. While temporary items exist it only shows a
 * warning toast; otherwise it opens the product list for a result with request code 3.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.productList;

class PurchasesNewProductListListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewProductListListener(Purchases_new owner) {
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
		  it.setClass(owner, productList.class);
		  owner.startActivityForResult(it, 3);
		}
	}
}
