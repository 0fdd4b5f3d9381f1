package com.ixsalia.sales;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.d.background.ActivityTracker;

import java.util.HashMap;

class SalesChangeItemClickListener implements AdapterView.OnItemClickListener {
	final SalesChange salesChange;

	SalesChangeItemClickListener(SalesChange salesChange) {
		this.salesChange = salesChange;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityTracker.onEvent(this.salesChange, "ixsalia_android_sales_change_item_click");
		this.salesChange.itemAdapter = ((SimpleAdapter) this.salesChange.itemListView.getAdapter());
		HashMap<String, String> itm = new HashMap();
		itm = (HashMap) this.salesChange.itemAdapter.getItem(position);
		this.salesChange.itemNoView.setText((CharSequence) itm.get("sItemNo"));
		this.salesChange.productIdView.setText((CharSequence) itm.get("nProductID"));
		this.salesChange.warehouseView.setText((CharSequence) itm.get("sWarehouseName"));
		this.salesChange.productView.setText((CharSequence) itm.get("sProductName"));
		this.salesChange.barcodeView.setText((CharSequence) itm.get("sBarcode"));
		this.salesChange.qtyView.setText((CharSequence) itm.get("nProductQty"));
		this.salesChange.unitView.setText((CharSequence) itm.get("sUnit"));
		this.salesChange.netPriceView.setText((CharSequence) itm.get("fPrice"));
		this.salesChange.amountView.setText((CharSequence) itm.get("fAmount"));
		this.salesChange.itemTextView.setText((CharSequence) itm.get("sItemText"));

		this.salesChange.showEditMode();
	}
}
