/*
 * Confirms the order header. If the warehouse and order number are both filled, it binds the item
 * list to a new adapter, shows the order number and total, and moves to the item list. Otherwise
 * it shows a toast asking for the header values.
 */
package com.ixsalia.purchases;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PurchasesNewConfirmHeaderListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewConfirmHeaderListener(Purchases_new owner) {
		this.owner = owner;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onClick(View v) {
		String warehouse = owner.warehouseButton
				.getText().toString().trim();
		String orderNo = owner.orderNoInput
				.getText().toString().trim();
		boolean ret = owner.areBothFilled(warehouse, orderNo);
		if (ret) {
			// The adapter is rebuilt on every confirm so it reflects the current itemList. The
			// five keys map, in order, to the five text views of the row layout.
			owner.itemAdapter = new SimpleAdapter(
					owner,
					owner. itemList, R.layout.simpletextview_9, new String[] {
							"ProductName", "Amount", "Price", "ProductQty", "itemNo" },
					new int[] {  R.id.productTextValue,
							R.id.amountTextValue, R.id.priceTextValue,
							R.id.qtyTextValue,R.id.itemIDTextValue});  
							
			owner.itemListView.setAdapter(owner.itemAdapter);
			owner.orderNoLabel.setText(orderNo);

			// An empty list is hidden rather than shown as a blank area.
			if (owner.itemList.size() == 0) {
				owner.itemListView.setVisibility(View.GONE);
			} else {
				owner.itemListView.setVisibility(View.VISIBLE);
			}

			double totalDouble = owner.totalAmount(owner.itemList);

			// The total is shown as plain double text, so 12.5 appears as "12.5", not with two
			// fixed decimals.
			owner.orderAmountLabel.setText(totalDouble + "");
			owner.showItemListView();
		} else {
			Toast toast = Toast.makeText(
					owner.getApplicationContext(),
					owner.getString(R.string.purchases_new_inputNecessaryHeaderValueMsg),
					1000);
			toast.show();
		}

	}

}
