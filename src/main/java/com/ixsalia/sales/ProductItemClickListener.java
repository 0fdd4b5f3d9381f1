package com.ixsalia.sales;

import android.view.View;
import android.widget.AdapterView;

/** A product picked from the name suggestions of the quick order screen: its id and purchase price. */
class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final Sales_new_quick_input activity;

	ProductItemClickListener(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.loadPurchasePrice(String.valueOf(parent.getItemAtPosition(position)));
	}
}
