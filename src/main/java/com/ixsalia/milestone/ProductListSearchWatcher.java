/*
 * Reloads the product list on every change to the search box. After each edit it trims the text of
 * pl_productSearchValue and calls loadProducts with it and the static productList.searchAll. An
 * analytics event is logged on every change, not only when a search is submitted.
 */
package com.ixsalia.milestone;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class ProductListSearchWatcher implements TextWatcher{
	final productList productListActivity;

	ProductListSearchWatcher(productList productListActivity){
		this.productListActivity=productListActivity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		ActivityTracker.trackEvent(productListActivity, "ixsalia_android_product_list_click_search");
		String sProductName = ((AutoCompleteTextView)productListActivity.findViewById(R.id.pl_productSearchValue)).getText().toString().trim();
		productListActivity.loadProducts(sProductName, productList.searchAll);
	}

	/**
	 * Only afterTextChanged does work, so this callback and onTextChanged are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

}
