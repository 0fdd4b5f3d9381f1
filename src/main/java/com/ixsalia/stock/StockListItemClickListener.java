/*
 * Opens StockChangeQty for a tapped stock row: it reads that row from the list's cursor, copies
 * product id, name, unit and warehouse id into the Intent extras, and starts the screen with
 * request code 4.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.d.a.Analytics;

class StockListItemClickListener implements AdapterView.OnItemClickListener {
	final StockList stockList;

	StockListItemClickListener(StockList stockList) {
		this.stockList = stockList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Analytics.onEvent(stockList, "ixsalia_android_stock_list_click_item");
		Intent i = new Intent();
		i.setClass(stockList,
				com.ixsalia.stock.StockChangeQty.class);

		// Get product details
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) stockList.listView
				.getAdapter();

		Cursor c = adapter.getCursor();
		c.moveToFirst();
		// move is relative, so after moveToFirst this lands on row index position: tapping the
		// fourth item (position 3) moves from row 0 by 3 to row 3.
		c.move(position);

		// Stores the list's horizontal and vertical scroll offsets in the activity's currentPage
		// and pageSize fields before leaving.
		stockList.currentPage = stockList.listView.getScrollX();
		stockList.pageSize = stockList.listView.getScrollY();

		long productID = c
				.getLong(c.getColumnIndex("nProductID"));

		long warehouseID = c.getLong(c
				.getColumnIndex("nWarehouseID"));

		String productName = c.getString(c
				.getColumnIndex("sProductName"));

		long productUnit = c.getLong(c.getColumnIndex("nProductUnit"));

		Bundle bundle = new Bundle();
		bundle.putLong("nProductID", productID);
		bundle.putString("sProductName", productName);
		bundle.putLong("nProductUnit", productUnit);
		bundle.putLong("nWarehouseID", warehouseID);
		i.putExtras(bundle);

		stockList.startActivityForResult(i, 4);
	}
}
