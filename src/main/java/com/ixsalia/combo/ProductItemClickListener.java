/*
 * When a product row is clicked, opens the activity's quantity dialog for the row's fixed
 * position. It passes the list view and refresh handler, with both flags set to true.
 */
package com.ixsalia.combo;

import android.view.View;

class ProductItemClickListener implements View.OnClickListener {
	private final int position;
	final ProductListActivity.ProductListAdapter adapter;

	ProductItemClickListener(ProductListActivity.ProductListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.activity.showQuantityDialog(
				adapter.activity.productListView, position,
				adapter.activity.refreshHandler,
				true /* isReturn */, true /* isSaveInput */);
	}

}
