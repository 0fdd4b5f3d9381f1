/*
 * Opens a ProductPopupMenu built from the activity's sortOptions, anchored to whichever view was
 * clicked.
 */
package com.ixsalia.stock;

import android.view.View;

import com.ixsalia.ui.sort.ProductPopupMenu;

class ProductPopupListener implements View.OnClickListener {
	final StockListWithNoPrice activity;

	ProductPopupListener(StockListWithNoPrice activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new ProductPopupMenu(activity, activity.sortOptions).show(view);
	}
	
}
