/*
 * Returns the tapped product from the no-price stock list to the screen that opened it. It reads
 * nProductID from the list cursor, refreshes the static searchKeyword and windowId from the
 * "settings" preferences, then chooses a target class by windowId. Each matching branch puts the
 * id as _id in a result intent, sets RESULT_OK and finishes. The branches test distinct strings,
 * so at most one runs; an unmatched windowId, including the "" default, sets no result and leaves
 * the screen open.
 */
package com.ixsalia.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.production.Assemble_create;
import com.ixsalia.sales.Sales_new;
import com.ixsalia.sales.Sales_new_quick_input;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;

class StockWithNoPriceItemClickListener implements AdapterView.OnItemClickListener {
	final StockWithNoPrice stockWithNoPrice;
	StockWithNoPriceItemClickListener(StockWithNoPrice _sp) {
		stockWithNoPrice = _sp;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityTracker.trackEvent(stockWithNoPrice,"ixsalia_android_stock_click_item");
		PageListView productListView = (PageListView)stockWithNoPrice. findViewById(R.id.stock_lv);
		CursorListAdapter productAdapter = (CursorListAdapter)productListView.getAdapter();
		Cursor productCursor = productAdapter.getCursor(); 
		// moveToFirst then move(position) reaches the tapped row, e.g. position 3 moves from row 0
		// to row 3.
		productCursor.moveToFirst();
		productCursor.move(position);
		long productId = productCursor.getLong(productCursor.getColumnIndex("nProductID"));

		Intent searchProductIntent = new Intent();
		SharedPreferences settings = stockWithNoPrice.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Both fields are static, so every StockWithNoPrice instance sees the values from the
		// latest click.
		StockWithNoPrice.searchKeyword = settings.getString("order_type", stockWithNoPrice
				.getString(R.string.order_type_sell_out));
		// A missing sWindowID gives "", which matches none of the branches below.
		StockWithNoPrice.windowId=settings.getString("sWindowID", "");

	
		String operationStockMove = stockWithNoPrice.getString(R.string.operation_type_warehouse_stockMove);
		String operationSales = stockWithNoPrice.getString(R.string.operation_type_sales);
		
		// These four window ids target Sales_new. The class set on the intent only travels back
		// through setResult and does not start that activity.
		if (StockWithNoPrice.windowId.equals("1208")||StockWithNoPrice.windowId.equals("1205")||StockWithNoPrice.windowId.equals("1209")||StockWithNoPrice.windowId.equals("1206")) {
		    searchProductIntent.setClass(stockWithNoPrice, Sales_new.class);
			Bundle searchProductIDBundle = new Bundle();
			searchProductIDBundle.putLong("_id", productId);
			searchProductIntent.putExtras(searchProductIDBundle);
			stockWithNoPrice.setResult(Activity.RESULT_OK, searchProductIntent);
			// finish takes effect only after onItemClick returns, so the later checks still run
			// but cannot match the same id.
			stockWithNoPrice.finish();
		}
       // These two ids target Sales_new_quick_input; the bundle and result are built the same way
       // in every branch.
       if (StockWithNoPrice.windowId.equals("1240")||StockWithNoPrice.windowId.equals("1239")) {
    	   
	    	searchProductIntent.setClass(stockWithNoPrice, Sales_new_quick_input.class);
			Bundle searchProductIDBundle = new Bundle();
			searchProductIDBundle.putLong("_id", productId);
			searchProductIntent.putExtras(searchProductIDBundle);
			stockWithNoPrice.setResult(Activity.RESULT_OK, searchProductIntent);
			stockWithNoPrice.finish();
		}
		
		// This id targets StockMove_details.
		if (StockWithNoPrice.windowId.equals("1212")) {
		    searchProductIntent.setClass(stockWithNoPrice, StockMove_details.class);
			Bundle searchProductIDBundle = new Bundle();
			searchProductIDBundle.putLong("_id", productId);
			searchProductIntent.putExtras(searchProductIDBundle);
			stockWithNoPrice.setResult(Activity.RESULT_OK, searchProductIntent);
			stockWithNoPrice.finish();
		}
		// The ids in this branch and the next two all target Assemble_create.
		if (StockWithNoPrice.windowId.equals("1235")||StockWithNoPrice.windowId.equals("1236")) {
		    searchProductIntent.setClass(stockWithNoPrice, Assemble_create.class);
			Bundle searchProductIDBundle = new Bundle();
			searchProductIDBundle.putLong("_id", productId);
			searchProductIntent.putExtras(searchProductIDBundle);
			stockWithNoPrice.setResult(Activity.RESULT_OK, searchProductIntent);
			stockWithNoPrice.finish();
		}
		if (StockWithNoPrice.windowId.equals("12")) {
			searchProductIntent.setClass(stockWithNoPrice, Assemble_create.class);
			Bundle searchProductIDBundle = new Bundle();
			searchProductIDBundle.putLong("_id", productId);
			searchProductIntent.putExtras(searchProductIDBundle);
			stockWithNoPrice.setResult(Activity.RESULT_OK, searchProductIntent);
			stockWithNoPrice.finish();
		}
		
		if (StockWithNoPrice.windowId.equals("13")) {
			searchProductIntent.setClass(stockWithNoPrice, Assemble_create.class);
			Bundle searchProductIDBundle = new Bundle();
			searchProductIDBundle.putLong("_id", productId);
			searchProductIntent.putExtras(searchProductIDBundle);
			stockWithNoPrice.setResult(Activity.RESULT_OK, searchProductIntent);
			stockWithNoPrice.finish();
		}
		
		// These four ids target Sales_new, like the first branch.
		if (StockWithNoPrice.windowId.equals("14")||StockWithNoPrice.windowId.equals("15")||StockWithNoPrice.windowId.equals("16")||StockWithNoPrice.windowId.equals("17")) {
		    searchProductIntent.setClass(stockWithNoPrice, Sales_new.class);
			Bundle searchProductIDBundle = new Bundle();
			searchProductIDBundle.putLong("_id", productId);
			searchProductIntent.putExtras(searchProductIDBundle);
			stockWithNoPrice.setResult(Activity.RESULT_OK, searchProductIntent);
			stockWithNoPrice.finish();
		}
		
	}

}
