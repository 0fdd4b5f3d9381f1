/*
 * Opens the orderdetails screen for the tapped row of the stock-check list. It reads the row's _id
 * from the cursor behind the list adapter and passes it as the long extra recordID.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.orderdetails;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;

/**
 * 打开具体盘点详情（详情页）
 * 
 */
 class StockCheckItemClickListener implements AdapterView.OnItemClickListener {
    final stockCheck stockCheck;
    StockCheckItemClickListener(stockCheck _sc) {
	stockCheck = _sc;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	ActivityTracker.trackEvent(stockCheck,"ixsalia_android__stock_check_list_item_click");

	// The list is found by view id instead of the parent argument, and the cursor is the one the
	// adapter is showing.
	PageListView productListView = (PageListView)stockCheck. findViewById(R.id.sc_lv);
	CursorListAdapter productAdapter = (CursorListAdapter)productListView.getAdapter();
	Cursor productCursor = productAdapter.getCursor();
	// moveToFirst then move(position) lands on the tapped row, e.g. position 2 moves from row 0 to
	// row 2; the adapter's shared cursor is left there.
	productCursor.moveToFirst();
	productCursor.move(position);
	long orderId = productCursor.getLong(productCursor.getColumnIndex("_id"));
	Intent orderDetailsIntent = new Intent();
	orderDetailsIntent.setClass(stockCheck.getApplicationContext(), orderdetails.class);
	Bundle orderId_Bundle_activityDetails = new Bundle();					
	orderId_Bundle_activityDetails.putLong("recordID", orderId);					
	orderDetailsIntent.putExtras(orderId_Bundle_activityDetails);
	stockCheck.startActivity(orderDetailsIntent);

    }
}
