/*
 * Handles taps on the sell-out screen's list, and the result depends on the activity's orderMode.
 * In the inventory tab, the tapped product row fills the manual entry form: id, name, unit,
 * barcode and a default unit price chosen by the stored order type. The form is then shown, the
 * list hidden and the quantity field focused. In the transaction list tab, the tapped order's id
 * goes to the order details screen. Any other mode does nothing.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.ChangablePageListView;
import com.ixsalia.ui.listview.CursorListAdapter;

/**
 * “商品/库存”tab商品点击监听器
 */
class InventoryItemClickListener implements AdapterView.OnItemClickListener {
	final sellOut activity;

	InventoryItemClickListener(sellOut activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {

		if (activity.orderMode == sellOut.inventoryTab) {
			ChangablePageListView lv_Inventory = (ChangablePageListView) activity
					.findViewById(R.id.s_inventory_lv);
			CursorListAdapter listAdapter = (CursorListAdapter) lv_Inventory
					.getAdapter();
			Cursor cursor = listAdapter.getCursor();
			// moveToFirst followed by move(position) places the cursor on the tapped row; position
			// 3 moves from row 0 to row 3, which matches the adapter's row order.
			cursor.moveToFirst();
			cursor.move(position);

			final SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
			// The order type comes from the "settings" preferences and falls back to the sell-out
			// string when none is saved. It sets the label and also picks the price column below.
			String bizType = settings.getString("order_type",
					activity.getString(R.string.order_type_sell_out));
			((TextView) activity.findViewById(R.id.s_bizTypeValue)).setText(bizType);
			long lProductId = cursor.getLong(cursor.getColumnIndex("_id"));
			// The quantity is emptied before the unit price is written, so the unit price watcher
			// finds no quantity and writes no total. The total is then emptied as well.
			activity.showUnitName(lProductId);
			((TextView) activity.findViewById(R.id.s_iidValue)).setText(String.valueOf(lProductId));
			((EditText) activity.findViewById(R.id.s_productValue)).setText(cursor
					.getString(cursor.getColumnIndex("sProductName")));
			((EditText) activity.findViewById(R.id.s_productValue)).setEnabled(false);
			((EditText) activity.findViewById(R.id.s_amountValue)).setText("");
			activity.loadDefaultWarehouse();
			double productPrice=0f;
			// Any order type other than sell-out takes the buy price, and sell-out takes the sale
			// price. The field gets the column's text, while productPrice reads the same column as
			// a double.
			if(!bizType.equals(activity.getString(R.string.order_type_sell_out))) {
				((EditText)activity.findViewById(R.id.s_unitPriceValue)).
				setText(cursor.getString(cursor.getColumnIndex("fBuyPrice")));
				productPrice = cursor.getDouble(cursor.getColumnIndex("fBuyPrice")); // 默认
			} else {
				((EditText)activity.findViewById(R.id.s_unitPriceValue))
				.setText(cursor.getString(cursor.getColumnIndex("fSalePrice")));
				productPrice = cursor.getDouble(cursor.getColumnIndex("fSalePrice")); // 默认
			}
			double productInventoryValue = productPrice * cursor.getDouble(cursor.getColumnIndex("nStockQty"));
			((EditText) activity.findViewById(R.id.s_totalPriceValue))
					.setText("");

			TextView tv = (TextView) activity.findViewById(R.id.s_deleteTxt);
			// The delete label is underlined by wrapping the string in <u> tags and parsing it
			// with Html.fromHtml.
			tv.setText(Html.fromHtml("<u>" + activity.getString(R.string.s_deleteTxt)
					+ "</u>"));
			
			LinearLayout s_manualLayout = (LinearLayout) activity
					.findViewById(R.id.s_manualLayout);
			// Showing the form and hiding the list switches the screen from browsing to entry;
			// ReturnModeClickListener does the reverse on its screen.
			s_manualLayout.setVisibility(View.VISIBLE);
			((EditText) activity.findViewById(R.id.s_amountValue)).selectAll();
			((EditText) activity.findViewById(R.id.s_amountValue)).requestFocus();
			LinearLayout s_inventoryLayout = (LinearLayout) activity
					.findViewById(R.id.s_inventoryLayout);
			s_inventoryLayout.setVisibility(View.GONE);

			// For order types other than sell-out, the paid and not-paid radio labels switch to
			// their alternate strings. This branch does not set them back for sell-out.
			if(!bizType.equals(activity.getString(R.string.order_type_sell_out))) {
				RadioButton rb = (RadioButton) activity.findViewById(R.id.s_paidRadioButton);
				rb.setText(activity.getString(R.string.paidLabel1));
				rb = (RadioButton) activity.findViewById(R.id.s_notPaidRadioButton);
				rb.setText(activity.getString(R.string.notPaidLabel1));
			}
			((EditText) activity.findViewById(R.id.s_barcodeValue)).setText(cursor.getString(cursor
					.getColumnIndex("sBarcode")));
		} else if (activity.orderMode == sellOut.transactionListTab) {
			ChangablePageListView lv_Inventory = (ChangablePageListView) activity
					.findViewById(R.id.s_inventory_lv);
			CursorListAdapter listAdapter = (CursorListAdapter) lv_Inventory
					.getAdapter();
			Cursor cursor = listAdapter.getCursor();
			cursor.moveToFirst();
			// The same row positioning as in the inventory branch, here over order rows.
			cursor.move(position);

			long lOrderId = cursor.getLong(cursor.getColumnIndex("_id"));
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(),
					orderdetails.class);
			Bundle bundle=new Bundle();
			// The order's _id travels as a long under the key "recordID".
			bundle.putLong("recordID", lOrderId);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}
}
