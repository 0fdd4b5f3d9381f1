/*
 * Handles a tap on a product row by toggling that product in the combo. A row whose quantity is 1
 * or more is reset to "0". Any other row opens the quantity dialog with both flags on.
 * selectedPosition is set first because applyQuantity reads it when the dialog reports back.
 */
package com.ixsalia.combo;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ProductListItemClickListener implements AdapterView.OnItemClickListener {
	final ProductListActivity productActivity;

	ProductListItemClickListener(ProductListActivity productActivity) {
		this.productActivity = productActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		productActivity.selectedPosition = position;
		// A row with no "nQuantity" key counts as unselected.
		if (productActivity.products.get(position).get("nQuantity") != null
				&& Long.valueOf(productActivity.products.get(position).get("nQuantity")) >= 1) {
			HashMap<String, Object> map = (HashMap<String, Object>) productActivity.adapter
					.getItem(productActivity.selectedPosition);
			map.put("nQuantity", "0");
			productActivity.adapter.notifyDataSetChanged();
			// The matching comboItems entry is reset as well, so the removal survives a tab
			// switch.
			for (int i = 0; i < productActivity.comboItems.size(); i++) {
				if (productActivity.products.get(position).get("_id").equals(productActivity.comboItems.get(i).get("_id"))) {
					productActivity.comboItems.get(i).put("nQuantity", "0");
				}
			}
		} else {
			productActivity.showQuantityDialog(productActivity.productListView, position, productActivity.refreshHandler, true, true);
		}
	}
}
