/*
 * Loads a tapped row of the new-order item list back into the edit form. The row map's values are
 * copied into the header and item fields, and the row position is kept as the editing index. The
 * screen then switches to item editing.
 */
package com.ixsalia.sales;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.analytics.agent.ActivityTracker;

import java.util.HashMap;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final Sales_new salesCreate;

	ListItemClickListener(Sales_new salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_item_click");
		// While an existing row is open, only the plain save path is offered, so the
		// save-and-continue button is hidden.
		this.salesCreate.saveAndContinueBtn.setVisibility(View.GONE);
		// The adapter must be a SimpleAdapter whose items are String maps; another adapter type
		// fails with ClassCastException. Keys are read as the rows were built, e.g. ProductID,
		// ProductQty and Price.
		this.salesCreate.itemAdapter = ((SimpleAdapter) this.salesCreate.itemListView.getAdapter());
		HashMap<String, String> itm = new HashMap();
		itm = (HashMap) this.salesCreate.itemAdapter.getItem(position);
		this.salesCreate.docIdValue.setText((CharSequence) itm.get("productDocID"));
		this.salesCreate.orderNoTxw.setText((CharSequence) itm.get("orderNo"));
		this.salesCreate.warehouseTxw.setText((CharSequence) itm.get("warehouseName"));
		this.salesCreate.contactValue.setText((CharSequence) itm.get("contact"));
		this.salesCreate.contactMobileValue.setText((CharSequence) itm.get("contactMobile"));
		this.salesCreate.discountValue.setText((CharSequence) itm.get("discount"));
		this.salesCreate.itemNoValue.setText((CharSequence) itm.get("itemNo"));
		this.salesCreate.productIdValue.setText((CharSequence) itm.get("ProductID"));
		this.salesCreate.productNameTxw.setText((CharSequence) itm.get("ProductName"));
		this.salesCreate.barcodeValue.setText((CharSequence) itm.get("Barcode"));
		this.salesCreate.qtyValue.setText((CharSequence) itm.get("ProductQty"));
		this.salesCreate.netPriceValue.setText((CharSequence) itm.get("Price"));
		this.salesCreate.amountValue.setText((CharSequence) itm.get("Amount"));
		this.salesCreate.commentValue.setText((CharSequence) itm.get("sText"));

		// Unlike the add button's -1, this marks the row at this position as the one being edited.
		this.salesCreate.editingItemIndex = position;
		this.salesCreate.showItemEditMode();
	}
}
