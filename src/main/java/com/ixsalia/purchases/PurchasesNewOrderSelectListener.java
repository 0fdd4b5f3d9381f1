/*
 * Loads a tapped row of the new-order item list back into the input fields for editing. It then
 * reloads the product's units, records the row index and switches to the item input view.
 */
package com.ixsalia.purchases;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.HashMap;

class PurchasesNewOrderSelectListener implements
		AdapterView.OnItemClickListener {
	final Purchases_new owner;

	PurchasesNewOrderSelectListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are read from the adapter that is actually set on the list view.
		owner. itemAdapter = (SimpleAdapter) owner. itemListView
				.getAdapter();
		HashMap<String, String> map = new HashMap<String, String>();
		map = (HashMap<String, String>) owner. itemAdapter
				.getItem(position);

		owner.docIdText.setText(map.get("productDocID"));
		owner.orderNoInput.setText(map.get("orderNo"));
		// The business type comes from the screen's orderTypeName, not from the row.
		owner.bizTypeText.setText(owner.orderTypeName);
		owner.contactInput.setText(map.get("contact"));
		owner.contactMobileInput.setText(map.get("contactMobile"));
		owner.discountInput.setText(map.get("discount"));

		owner.itemNoInput.setText(map.get("itemNo"));
		owner.productIdText.setText(map.get("ProductID"));
		owner.productButton.setText(map.get("ProductName"));
		owner.barcodeInput.setText(map.get("Barcode"));
		owner.qtyInput.setText(map.get("ProductQty"));
		owner.netPriceInput.setText(map.get("Price"));
		// The amount is set after the quantity and price, so if their watchers recompute the
		// amount, the row's stored value still ends up shown.
		owner.amountInput.setText(map.get("Amount"));
		owner.commentInput.setText(map.get("sText"));
		
		// The units are reloaded from the product id. parseLong throws if the row has no numeric
		// ProductID.
		owner.loadUnit(Long.parseLong(map.get("ProductID")));

		// A value of 0 or more marks that an existing row is being edited; the remove handler
		// deletes the row at this index.
		owner.selectedIndex = position;
		owner.showItemInputView();
	}
}
