/*
 * Opens the product list from the quick-input screen for a result with request code 3, the same
 * code the full create screen uses for products.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

class PurchasesCreateQuickProductListener implements View.OnClickListener {
	final Purchases_create_quick_input owner;

	PurchasesCreateQuickProductListener(Purchases_create_quick_input owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		Intent it;
		it = new Intent();
		it.setClass(owner, com.ixsalia.milestone.productList.class);
		owner.startActivityForResult(it, 3);
	}
}
