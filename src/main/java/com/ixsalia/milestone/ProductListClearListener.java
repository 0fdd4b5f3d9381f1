/*
 * Empties the product list's search input when clicked and changes no other state of the list.
 */
package com.ixsalia.milestone;

import android.view.View;

class ProductListClearListener implements View.OnClickListener{
	final productList productListActivity;

	ProductListClearListener(productList productListActivity){
		this.productListActivity=productListActivity;
	}

	@Override
	public void onClick(View arg0) {
		productListActivity.searchInput.setText("");
	}

}
