/*
 * Handles the back button of the stock list. It logs a tracking event, then either closes the list
 * or returns from the search panel to the results panel, depending on which layout is showing.
 */
package com.ixsalia.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 对应页面"返回"的监听事件
 */
class BackClickListener implements View.OnClickListener {
	final StockList stockList;
	BackClickListener(StockList _sp) {
		stockList = _sp;
	}
	public void onClick(View v) {
		ActivityTracker.trackEvent(stockList,"ixsalia_android_stock_list_click_return");
		// When the list is showing, nProductID is first removed from the preferences with a
		// synchronous commit, and only then does the activity finish.
		if (stockList.listViewLayout.isShown()) {
			SharedPreferences storeProductIDSettings = stockList.getSharedPreferences(
					"com.ixsalia.milestone_preferences", Context.MODE_PRIVATE);
		    SharedPreferences.Editor storeProductIDSettingsEditor = storeProductIDSettings.edit();
		    storeProductIDSettingsEditor.remove("nProductID");
		    storeProductIDSettingsEditor.commit();
			stockList.finish();
		} else if (stockList.searchConditionLayout.isShown())
		{
			// From the search panel, back only switches panels and keeps the activity open.
			stockList.showResultPanel();
		}
	}
}
