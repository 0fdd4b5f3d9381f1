/*
 * Reloads the stock-check list after each edit of the search box, passing the trimmed keyword, two
 * empty strings and the activity's orderId to loadProducts.
 */
package com.ixsalia.stock;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * 查询
 * 
 */

 class StockCheckSearchWatcher implements TextWatcher {
    final stockCheck stockCheck;
    StockCheckSearchWatcher(stockCheck _sc) {
	stockCheck = _sc;
    }
    @Override
    public void afterTextChanged(Editable s) {
	// Logs an event with an empty name on every edit.
	ActivityTracker.trackEvent(stockCheck,"");
	//获取查询关键字
	AutoCompleteTextView etsearch = (AutoCompleteTextView)stockCheck.findViewById(R.id.sc_inventorySearchValue);
	String searchValue= etsearch.getText().toString().trim();
	// An empty keyword is passed through unchanged.
	stockCheck.loadProducts(searchValue, "","",stockCheck.orderId);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
