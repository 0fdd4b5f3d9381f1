/*
 * Returns the tapped stock row's product id to the caller. It reads nProductID from the list
 * cursor, stores it through SettingsStore, puts it as _id in the result intent, sets RESULT_OK and
 * finishes.
 */
package com.ixsalia.stock;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.ixsalia.util.SettingsStore;

/**
 * 点击列表跳转
 * 
 */

 class StockItemClickListener implements AdapterView.OnItemClickListener {
	final Stock stock;
	StockItemClickListener(Stock _s) {
		stock = _s;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityTracker.trackEvent(stock,"ixsalia_android_stock_click_item");

		PageListView productListView = (PageListView)stock.findViewById(R.id.stock_lv);
		CursorListAdapter productAdapter = (CursorListAdapter)productListView.getAdapter();
		Cursor productCursor = productAdapter.getCursor(); 
		// moveToFirst then move(position) lands on the tapped row; the adapter's shared cursor is
		// left there.
		productCursor.moveToFirst();
		productCursor.move(position);
		long productId = productCursor.getLong(productCursor.getColumnIndex("nProductID"));


		Intent searchProductIntent = new Intent();
		SettingsStore settings = new SettingsStore(stock);
		// Stock.windowId is static, so every Stock instance sees the window id read on this click.
		Stock.windowId = settings.getWindowId();
		//从settings里面获取当前的WindowID
		Bundle searchProductIDBundle = new Bundle();
		searchProductIDBundle.putLong("_id", productId);
		searchProductIntent.putExtras(searchProductIDBundle);
		settings.saveProductId(productId);
		// The store is closed after saving the product id and before the result is set.
		settings.close();
		// The caller receives the id both as the _id extra and through the saved settings.
		stock.setResult(Activity.RESULT_OK, searchProductIntent);
		stock.finish();



	}
}
