/*
 * Shows a tapped row of the change screen's item list. The row map's values fill the item text
 * fields, and the screen switches to view mode. Unlike the new-order list, no editing index is
 * kept.
 */
package com.ixsalia.sales;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.analytics.agent.ActivityTracker;

import java.util.HashMap;

class SalesChangeItemClickListener implements AdapterView.OnItemClickListener {
	final Sales_change salesChange;

	SalesChangeItemClickListener(Sales_change salesChange) {
		this.salesChange = salesChange;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityTracker.onEvent(this.salesChange, "ixsalia_android_sales_change_item_click");
		// The adapter must be a SimpleAdapter of String maps. Its keys differ from the new-order
		// list, e.g. sBarcode and sItemText instead of Barcode and sText.
		this.salesChange.itemAdapter = ((SimpleAdapter) this.salesChange.listView.getAdapter());
		HashMap<String, String> itm = new HashMap();
		itm = (HashMap) this.salesChange.itemAdapter.getItem(position);
		this.salesChange.itemNoText.setText((CharSequence) itm.get("itemNo"));
		this.salesChange.productIdText.setText((CharSequence) itm.get("ProductID"));
		this.salesChange.warehouseText.setText((CharSequence) itm.get("warehouseName"));
		this.salesChange.productText.setText((CharSequence) itm.get("ProductName"));
		this.salesChange.barcodeText.setText((CharSequence) itm.get("sBarcode"));
		this.salesChange.qtyText.setText((CharSequence) itm.get("ProductQty"));
		this.salesChange.unitText.setText((CharSequence) itm.get("sUnit"));
		this.salesChange.netPriceText.setText((CharSequence) itm.get("Price"));
		this.salesChange.amountText.setText((CharSequence) itm.get("Amount"));
		this.salesChange.itemTextView.setText((CharSequence) itm.get("sItemText"));

		this.salesChange.showViewMode();
	}
}
