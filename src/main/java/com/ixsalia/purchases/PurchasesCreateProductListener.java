/*
 * Opens the product list for a result under request code 3 when the create screen's product button
 * is tapped.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

class PurchasesCreateProductListener implements View.OnClickListener {
	final Purchases_create owner;

	PurchasesCreateProductListener(Purchases_create owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		Intent it;
		it = new Intent();
		it.setClass(owner, com.ixsalia.product.ProductList.class);
		owner.startActivityForResult(it, 3);
	}
}
