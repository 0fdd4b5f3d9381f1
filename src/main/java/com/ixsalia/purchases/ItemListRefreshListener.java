/*
 * Rebuilds the item list on the purchase change screen. It binds a fresh SimpleAdapter over the
 * activity's orderItems and re-attaches the item click listener. It then copies the trimmed order
 * number and the summed amount into the header labels and switches to the list layout.
 */
package com.ixsalia.purchases;

import android.view.View;
import android.widget.SimpleAdapter;

import com.ixsalia.autoprint.R;

/**
 * 物品列表刷新监听器
 * 
 */
class ItemListRefreshListener implements View.OnClickListener {

	final Purchases_change activity;

	ItemListRefreshListener(Purchases_change activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Keys and view ids pair by position: ProductName fills productTextValue, Amount fills
		// amountTextValue, and so on through itemNo and itemIDTextValue.
		activity.itemAdapter = new SimpleAdapter(activity,
				activity.orderItems, R.layout.simpletextview_9,
				new String[] { "ProductName", "Amount", "Price",
						"ProductQty", "itemNo" }, new int[] {
						R.id.productTextValue, R.id.amountTextValue,
						R.id.priceTextValue, R.id.qtyTextValue,
						R.id.itemIDTextValue });
		activity.itemListView.setAdapter(activity.itemAdapter);

		activity.itemListView.setOnItemClickListener(activity.itemClickListener);

		//Sheet header
		String orderNo = (activity.orderNoEdit.getText().toString()).trim();
		activity.orderNoTxw.setText(orderNo);

		double amount = activity.sumOrderAmount(activity.orderItems);
		// The amount is shown exactly as sumOrderAmount returns it, with no extra formatting.
		activity.orderAmountTxw.setText(new StringBuilder(String.valueOf(amount)).toString());

		activity.showItemListLayout();

	}
}
